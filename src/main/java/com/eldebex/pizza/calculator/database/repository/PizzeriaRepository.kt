/*
 * Wraps PizzeriaDao so callers get the pizzeria list as one Flow and can insert, update or delete
 * a single pizzeria; unlike the size and type repositories it offers no per-pizzeria filter.
 */
package com.eldebex.pizza.calculator.database.repository

import com.eldebex.pizza.calculator.database.dao.PizzeriaDao
import com.eldebex.pizza.calculator.model.PizzeriaModel
import kotlinx.coroutines.flow.Flow

class PizzeriaRepository(private val pizzeriaDao: PizzeriaDao) {
    val pizzerias: Flow<List<PizzeriaModel>> = pizzeriaDao.getAll()

    fun insert(pizzeria: PizzeriaModel) {
        pizzeriaDao.insert(pizzeria)
    }

    fun update(pizzeria: PizzeriaModel) {
        pizzeriaDao.update(pizzeria)
    }

    fun delete(pizzeria: PizzeriaModel) {
        pizzeriaDao.delete(pizzeria)
    }
}
