/*
 * Sizes page, editable or read-only by its argument. The argument decides both whether the adapter
 * allows edits and whether the add button shows, while item and add clicks go to listener.
 */
package com.eldebex.pizza.calculator.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.eldebex.pizza.calculator.adapter.PizzaSizeAdapter
import com.eldebex.pizza.calculator.model.PizzaSizeModel

/**
 * Read through requireArguments, which throws unless the fragment was made with arguments, as
 * newInstance does.
 */
private const val ARG_EDITABLE = "editable"

class SizeFragment : PageFragment<PizzaSizeModel>() {
    interface ItemListener : PizzaSizeAdapter.ItemListener {
        fun onAdd()
    }

    var listener: ItemListener? = null
    private lateinit var adapter: PizzaSizeAdapter

    override fun createAdapter() =
        PizzaSizeAdapter(requireContext(), listOf(), requireArguments().getBoolean(ARG_EDITABLE)).also { adapter = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set on the adapter only when the view is created, so the listener must be assigned
        // first.
        listener?.let { adapter.setListener(it) }
        buttonAdd.visibility = if (requireArguments().getBoolean(ARG_EDITABLE)) View.VISIBLE else View.GONE
        buttonAdd.setOnClickListener { listener?.onAdd() }
    }

    override fun data() = viewModel.pizzaSizes()

    override fun show(items: List<PizzaSizeModel>) = adapter.update(items)

    companion object {
        @JvmStatic
        fun newInstance(editable: Boolean) = SizeFragment().apply { arguments = bundleOf(ARG_EDITABLE to editable) }
    }
}
