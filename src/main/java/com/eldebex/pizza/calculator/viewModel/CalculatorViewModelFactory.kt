/*
 * Builds CalculatorViewModel with the application and data manager given to the factory, for
 * ViewModelProvider; any other requested class throws.
 */
package com.eldebex.pizza.calculator.viewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.eldebex.pizza.calculator.database.manager.BaseDataManager

class CalculatorViewModelFactory(
    private val application: Application,
    private val manager: BaseDataManager
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel itself.
        if (modelClass.isAssignableFrom(CalculatorViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CalculatorViewModel(application, manager) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
