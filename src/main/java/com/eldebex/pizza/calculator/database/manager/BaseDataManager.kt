/*
 * Defines the data interface shared by the persistent and in-memory managers. Reads of pizzerias,
 * sizes and types are abstract and return LiveData, while the save, set and delete methods default
 * to doing nothing. Participants and calculations live here in memory for every subclass.
 */
package com.eldebex.pizza.calculator.database.manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.eldebex.pizza.calculator.model.CalculationModel
import com.eldebex.pizza.calculator.model.ParticipantModel
import com.eldebex.pizza.calculator.model.PizzaSizeModel
import com.eldebex.pizza.calculator.model.PizzaTypeModel
import com.eldebex.pizza.calculator.model.PizzeriaModel

abstract class BaseDataManager {
    // DATA
    var pizzeria: PizzeriaModel? = null
    private val participants = MutableLiveData<List<ParticipantModel>>()
    private val calculations = MutableLiveData<List<CalculationModel>>()

    /**
     * Returns the mutable holder itself, so callers can post new lists straight into it.
     */
    fun participants(): MutableLiveData<List<ParticipantModel>> = participants
    fun calculations(): MutableLiveData<List<CalculationModel>> = calculations

    // INTERFACE
    abstract fun pizzerias(): LiveData<List<PizzeriaModel>>
    /**
     * Empty defaults let a subclass override only the writes it supports.
     */
    open fun savePizzeria(item: PizzeriaModel) {}
    open fun deletePizzeria(item: PizzeriaModel) {}
    abstract fun pizzaSizes(): LiveData<List<PizzaSizeModel>>
    open fun setPizzaSizes(items: List<PizzaSizeModel>) {}
    open fun savePizzaSize(item: PizzaSizeModel) {}
    open fun deletePizzaSize(item: PizzaSizeModel) {}
    abstract fun pizzaTypes(): LiveData<List<PizzaTypeModel>>
    open fun setPizzaTypes(items: List<PizzaTypeModel>) {}
    open fun savePizzaType(item: PizzaTypeModel) {}
    open fun deletePizzaType(item: PizzaTypeModel) {}
}
