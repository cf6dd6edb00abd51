/*
 * Read-only results page: it shows the calculations the shared view model emits and hides the
 * inherited add button.
 */
package com.eldebex.pizza.calculator.fragment

import android.os.Bundle
import android.view.View
import com.eldebex.pizza.calculator.adapter.CalculationAdapter
import com.eldebex.pizza.calculator.model.CalculationModel

class ResultFragment : PageFragment<CalculationModel>() {
    private lateinit var adapter: CalculationAdapter

    override fun createAdapter() = CalculationAdapter(requireContext(), listOf()).also { adapter = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buttonAdd.visibility = View.GONE
    }

    override fun data() = viewModel.calculations()

    /**
     * Each emission replaces what the adapter shows.
     */
    override fun show(items: List<CalculationModel>) = adapter.update(items)
}
