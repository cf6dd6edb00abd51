/*
 * Room DAO for the pizzeria table: getAll returns a Flow that emits again whenever the table
 * changes, and the other methods write single rows.
 */
package com.eldebex.pizza.calculator.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.eldebex.pizza.calculator.model.PizzeriaModel
import kotlinx.coroutines.flow.Flow

@Dao
interface PizzeriaDao {
    @Query("SELECT * FROM pizzeria")
    fun getAll(): Flow<List<PizzeriaModel>>

    @Insert
    fun insert(pizzeria: PizzeriaModel)

    @Update
    fun update(pizzeria: PizzeriaModel)

    @Delete
    fun delete(pizzeria: PizzeriaModel)
}
