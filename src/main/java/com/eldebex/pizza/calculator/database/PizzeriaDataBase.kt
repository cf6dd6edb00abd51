/*
 * Declares the Room database holding the pizzeria, pizza size and pizza type tables and hands out
 * a single shared instance of it, from which callers take the three DAOs.
 */
package com.eldebex.pizza.calculator.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.eldebex.pizza.calculator.database.dao.PizzaSizeDao
import com.eldebex.pizza.calculator.database.dao.PizzaTypeDao
import com.eldebex.pizza.calculator.database.dao.PizzeriaDao
import com.eldebex.pizza.calculator.model.PizzaSizeModel
import com.eldebex.pizza.calculator.model.PizzaTypeModel
import com.eldebex.pizza.calculator.model.PizzeriaModel

@Database(entities = [PizzeriaModel::class, PizzaSizeModel::class, PizzaTypeModel::class], version = 1, exportSchema = false)
abstract class PizzeriaDataBase : RoomDatabase() {
    abstract fun pizzeriaDao(): PizzeriaDao
    abstract fun pizzaSizeDao(): PizzaSizeDao
    abstract fun pizzaTypeDao(): PizzaTypeDao

    companion object {
        @Volatile
        private var instance: PizzeriaDataBase? = null
        /**
         * The first read skips locking once the database exists; the second null check inside the
         * lock stops two threads that both saw null from building two databases.
         */
        fun getDatabase(context: Context): PizzeriaDataBase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, PizzeriaDataBase::class.java, "pizzeria_database.db").build().also { instance = it }
        }
    }
}
