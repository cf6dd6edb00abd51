/*
 * Room DAO for the pizza_type table: both queries return Flows that emit again whenever the table
 * changes, while insert, update and delete act on one row and deleteByPizzeria clears every type
 * of one pizzeria.
 */
package com.eldebex.pizza.calculator.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.eldebex.pizza.calculator.model.PizzaTypeModel
import kotlinx.coroutines.flow.Flow

@Dao
interface PizzaTypeDao {
    @Query("SELECT * FROM pizza_type")
    fun getAll(): Flow<List<PizzaTypeModel>>

    @Query("""SELECT * FROM pizza_type WHERE pizzeria_id = :pizzeriaId""")
    fun getByPizzeria(pizzeriaId: Int): Flow<List<PizzaTypeModel>>

    @Insert
    fun insert(pizzaType: PizzaTypeModel)

    @Update
    fun update(pizzaType: PizzaTypeModel)

    @Delete
    fun delete(pizzaType: PizzaTypeModel)

    @Query("""DELETE FROM pizza_type WHERE pizzeria_id = :pizzeriaId""")
    fun deleteByPizzeria(pizzeriaId: Int)
}
