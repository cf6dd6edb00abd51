/*
 * Passes pizza type reads and writes straight through to PizzaTypeDao; the write methods are plain
 * functions, so they run on whichever thread calls them.
 */
package com.eldebex.pizza.calculator.database.repository

import com.eldebex.pizza.calculator.database.dao.PizzaTypeDao
import com.eldebex.pizza.calculator.model.PizzaTypeModel
import kotlinx.coroutines.flow.Flow

class PizzaTypeRepository(private val pizzaTypeDao: PizzaTypeDao) {
    val pizzaTypes: Flow<List<PizzaTypeModel>> = pizzaTypeDao.getAll()

    /**
     * A new Flow is requested from the DAO on each call, unlike pizzaTypes, which is fetched once.
     */
    fun pizzeriaPizzaTypes(pizzeriaId: Int): Flow<List<PizzaTypeModel>> = pizzaTypeDao.getByPizzeria(pizzeriaId)

    fun insert(pizzaType: PizzaTypeModel) {
        pizzaTypeDao.insert(pizzaType)
    }

    fun update(pizzaType: PizzaTypeModel) {
        pizzaTypeDao.update(pizzaType)
    }

    fun delete(pizzaType: PizzaTypeModel) {
        pizzaTypeDao.delete(pizzaType)
    }

    fun deleteByPizzeria(pizzeriaId: Int) {
        pizzaTypeDao.deleteByPizzeria(pizzeriaId)
    }
}
