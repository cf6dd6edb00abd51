/*
 * Passes pizza size reads and writes straight through to PizzaSizeDao, adding no caching,
 * validation or thread switching of its own.
 */
package com.eldebex.pizza.calculator.database.repository

import com.eldebex.pizza.calculator.database.dao.PizzaSizeDao
import com.eldebex.pizza.calculator.model.PizzaSizeModel
import kotlinx.coroutines.flow.Flow

class PizzaSizeRepository(private val pizzaSizeDao: PizzaSizeDao) {
    /**
     * Fetched once when the repository is built, so every collector shares this one Flow object.
     */
    val pizzaSizes: Flow<List<PizzaSizeModel>> = pizzaSizeDao.getAll()

    fun pizzeriaPizzaSizes(pizzeriaId: Int): Flow<List<PizzaSizeModel>> = pizzaSizeDao.getByPizzeria(pizzeriaId)

    fun insert(pizzaSize: PizzaSizeModel) {
        pizzaSizeDao.insert(pizzaSize)
    }

    fun update(pizzaSize: PizzaSizeModel) {
        pizzaSizeDao.update(pizzaSize)
    }

    fun delete(pizzaSize: PizzaSizeModel) {
        pizzaSizeDao.delete(pizzaSize)
    }

    fun deleteByPizzeria(pizzeriaId: Int) {
        pizzaSizeDao.deleteByPizzeria(pizzeriaId)
    }
}
