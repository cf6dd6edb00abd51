/*
 * Room DAO for the pizza_size table: both queries return Flows that emit again whenever the table
 * changes, while insert, update and delete act on one row and deleteByPizzeria clears every size
 * of one pizzeria.
 */
package com.eldebex.pizza.calculator.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.eldebex.pizza.calculator.model.PizzaSizeModel
import kotlinx.coroutines.flow.Flow

@Dao
interface PizzaSizeDao {
    @Query("SELECT * FROM pizza_size")
    fun getAll(): Flow<List<PizzaSizeModel>>

    @Query("""SELECT * FROM pizza_size WHERE pizzeria_id = :pizzeriaId""")
    fun getByPizzeria(pizzeriaId: Int): Flow<List<PizzaSizeModel>>

    @Insert
    fun insert(pizzaSize: PizzaSizeModel)

    @Update
    fun update(pizzaSize: PizzaSizeModel)

    @Delete
    fun delete(pizzaSize: PizzaSizeModel)

    @Query("""DELETE FROM pizza_size WHERE pizzeria_id = :pizzeriaId""")
    fun deleteByPizzeria(pizzeriaId: Int)
}
