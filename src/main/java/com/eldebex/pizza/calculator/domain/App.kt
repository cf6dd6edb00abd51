/*
 * Application subclass that creates the database, the three repositories over its DAOs and the
 * cost store on first access, so components that reach this App share one instance of each.
 */
package com.eldebex.pizza.calculator.domain

import android.app.Application
import com.eldebex.pizza.calculator.database.PizzeriaDataBase
import com.eldebex.pizza.calculator.database.repository.PizzaSizeRepository
import com.eldebex.pizza.calculator.database.repository.PizzaTypeRepository
import com.eldebex.pizza.calculator.database.repository.PizzeriaRepository

class App: Application() {

    /**
     * The repositories below open the database only when one of them is first read.
     */
    val database by lazy { PizzeriaDataBase.getDatabase(this) }
    val pizzeriaRepository by lazy { PizzeriaRepository(database.pizzeriaDao()) }
    val pizzaSizeRepository by lazy { PizzaSizeRepository(database.pizzaSizeDao()) }
    val pizzaTypeRepository by lazy { PizzaTypeRepository(database.pizzaTypeDao()) }
    val costStore by lazy { CostStore(this) }

}
