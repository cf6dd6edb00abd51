/*
 * Pizzerias page: clicks on items and on the add button go to listener, and the list shows each
 * emission of the view model's pizzerias.
 */
package com.eldebex.pizza.calculator.fragment

import android.os.Bundle
import android.view.View
import com.eldebex.pizza.calculator.adapter.PizzeriaAdapter
import com.eldebex.pizza.calculator.model.PizzeriaModel

class PizzeriaFragment : PageFragment<PizzeriaModel>() {
    interface ItemListener : PizzeriaAdapter.ItemListener {
        fun onAdd()
    }

    var listener: ItemListener? = null
    private lateinit var adapter: PizzeriaAdapter

    override fun createAdapter() = PizzeriaAdapter(requireContext(), listOf()).also { adapter = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener reaches the adapter only here, so it must be set before the view is
        // created; the add button, by contrast, reads listener at each click.
        listener?.let { adapter.setListener(it) }
        buttonAdd.setOnClickListener { listener?.onAdd() }
    }

    override fun data() = viewModel.pizzerias()

    override fun show(items: List<PizzeriaModel>) = adapter.update(items)
}
