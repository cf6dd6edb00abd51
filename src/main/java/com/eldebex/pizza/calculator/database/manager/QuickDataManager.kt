/*
 * Keeps pizzerias, sizes and types only in memory as LiveData, with nothing persisted. The set
 * methods replace a whole list, and save and delete stay the inherited no-ops.
 */
package com.eldebex.pizza.calculator.database.manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.eldebex.pizza.calculator.model.PizzaSizeModel
import com.eldebex.pizza.calculator.model.PizzaTypeModel
import com.eldebex.pizza.calculator.model.PizzeriaModel

class QuickDataManager : BaseDataManager() {
    // DATA
    private val pizzerias = MutableLiveData<List<PizzeriaModel>>()
    private val pizzaSizes = MutableLiveData<List<PizzaSizeModel>>()
    private val pizzaTypes = MutableLiveData<List<PizzaTypeModel>>()

    // INTERFACE
    override fun pizzerias(): LiveData<List<PizzeriaModel>> = pizzerias
    override fun pizzaSizes(): LiveData<List<PizzaSizeModel>> = pizzaSizes
    /**
     * postValue may be called from any thread and hands the value to the main thread later; sizes
     * are ordered largest first, e.g. 25, 40, 30 become 40, 30, 25.
     */
    override fun setPizzaSizes(items: List<PizzaSizeModel>) = pizzaSizes.postValue(items.sortedByDescending { it.size })
    override fun pizzaTypes(): LiveData<List<PizzaTypeModel>> = pizzaTypes
    /**
     * Types are ordered by name in ascending order.
     */
    override fun setPizzaTypes(items: List<PizzaTypeModel>) = pizzaTypes.postValue(items.sortedBy { it.name })
}
