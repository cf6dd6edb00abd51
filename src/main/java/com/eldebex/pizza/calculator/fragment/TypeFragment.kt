/*
 * Pizza types page, editable or read-only by its argument. The adapter also gets the app's cost
 * store. Each type list the view model emits is first prepared by it, then shown once the view
 * model's pending work ends.
 */
package com.eldebex.pizza.calculator.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.eldebex.pizza.calculator.adapter.PizzaTypeAdapter
import com.eldebex.pizza.calculator.domain.App
import com.eldebex.pizza.calculator.model.PizzaTypeModel

private const val ARG_EDITABLE = "editable"

class TypeFragment : PageFragment<PizzaTypeModel>() {
    interface ItemListener : PizzaTypeAdapter.ItemListener {
        fun onAdd()
    }

    var listener: ItemListener? = null
    private lateinit var adapter: PizzaTypeAdapter

    /**
     * The cast holds only if the application is App; requireArguments throws unless the fragment
     * was made with arguments, as newInstance does.
     */
    override fun createAdapter() = PizzaTypeAdapter(
        requireContext(),
        (requireActivity().application as App).costStore,
        listOf(),
        requireArguments().getBoolean(ARG_EDITABLE)
    ).also { adapter = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter gets the listener only here, so it must be assigned before the view exists;
        // the add button reads it at each click.
        listener?.let { adapter.setListener(it) }
        buttonAdd.visibility = if (requireArguments().getBoolean(ARG_EDITABLE)) View.VISIBLE else View.GONE
        buttonAdd.setOnClickListener { listener?.onAdd() }
    }

    override fun data() = viewModel.pizzaTypes()

    /**
     * Each type gets a cost entry for every size, so its cost fields show once that is done.
     */
    override fun show(items: List<PizzaTypeModel>) {
        val prepared = viewModel.preparePizzaTypes(items)
        afterViewModelWork { adapter.update(prepared) }
    }

    companion object {
        @JvmStatic
        fun newInstance(editable: Boolean) = TypeFragment().apply { arguments = bundleOf(ARG_EDITABLE to editable) }
    }
}
