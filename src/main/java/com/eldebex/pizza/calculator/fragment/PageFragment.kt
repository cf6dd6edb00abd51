package com.eldebex.pizza.calculator.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.eldebex.pizza.calculator.R
import com.eldebex.pizza.calculator.viewModel.CalculatorViewModel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

/**
 * A page of the calculators: a list of the activity's view model data and a button to add to it.
 */
abstract class PageFragment<T> : Fragment(R.layout.fragment_list) {
    protected val viewModel: CalculatorViewModel by activityViewModels()
    protected lateinit var buttonAdd: Button
    private var data: LiveData<List<T>>? = null

    /** The adapter of the list, made when the view is. */
    protected abstract fun createAdapter(): RecyclerView.Adapter<*>

    /** The page's data as the view model answers for it now. */
    protected abstract fun data(): LiveData<List<T>>

    protected abstract fun show(items: List<T>)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = createAdapter()
        buttonAdd = view.findViewById(R.id.buttonAdd)
    }

    /**
     * Observed anew whenever the page is reached: the data may belong to the pizzeria chosen since,
     * and sizes, types and eaters may have changed on the other pages.
     */
    override fun onResume() {
        super.onResume()
        data?.removeObservers(viewLifecycleOwner)
        data = data().also { it.observe(viewLifecycleOwner) { items -> show(items) } }
    }

    /**
     * Runs after the view model's work under way, such as the filling of the lists that
     * preparePizzaTypes and prepareParticipants start after they return.
     */
    protected fun afterViewModelWork(block: () -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewModelScope.coroutineContext.job.children.forEach { it.join() }
            block()
        }
    }
}
