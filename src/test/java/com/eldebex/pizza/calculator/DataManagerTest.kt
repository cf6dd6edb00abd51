/*
 * Exercises DataManager against the app's Room repositories. Pizzerias are saved, and sizes and
 * types are saved under whichever pizzeria is currently set on the manager. A row is updated by
 * saving a copy with the same id, and deleting a pizzeria also deletes its sizes and types. Writes
 * run on a separate thread, and reads attach an observer to the LiveData and settle until a value
 * is there. A second Room instance opened on the same file name then reads the data back.
 */
package com.eldebex.pizza.calculator

import androidx.lifecycle.LiveData
import androidx.room.Room
import com.eldebex.pizza.calculator.database.PizzeriaDataBase
import com.eldebex.pizza.calculator.database.manager.DataManager
import com.eldebex.pizza.calculator.database.repository.PizzaSizeRepository
import com.eldebex.pizza.calculator.database.repository.PizzaTypeRepository
import com.eldebex.pizza.calculator.database.repository.PizzeriaRepository
import com.eldebex.pizza.calculator.domain.App
import com.eldebex.pizza.calculator.model.PizzaSizeModel
import com.eldebex.pizza.calculator.model.PizzaTypeModel
import com.eldebex.pizza.calculator.model.PizzeriaModel
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataManagerTest {
    @Before
    fun freshDatabase() = forgetDatabase()

    /** Room refuses writes on the main thread, which a test runs on. */
    private fun write(block: () -> Unit) {
        // join blocks until the writes return, and settle then lets the observed queries deliver
        // their new values on the main looper.
        thread { block() }.join()
        settle()
    }

    private fun <T> LiveData<List<T>>.read(): List<T> {
        // Room's LiveData only queries while it has an active observer, so an empty observer is
        // attached before value is read.
        observeForever {}
        settle()
        return value!!
    }

    @Test
    fun rowsComeBackAreEditedAreDeletedWithTheirPizzeriaAndOutliveTheInstance() {
        val app = RuntimeEnvironment.getApplication() as App
        val manager = DataManager(app.pizzeriaRepository, app.pizzaSizeRepository, app.pizzaTypeRepository)
        write {
            // New rows are passed with id 0, and the reads below return them in the order they
            // were saved: Roma, then Napoli.
            manager.savePizzeria(PizzeriaModel(0, "Roma", "123"))
            manager.savePizzeria(PizzeriaModel(0, "Napoli", null))
        }
        val (roma, napoli) = manager.pizzerias().read()
        for ((pizzeria, size, type) in listOf(Triple(roma, "Big", "Meat"), Triple(napoli, "Small", "Cheese"))) {
            // The pizzeria set here decides which pizzeria the size and type saved next belong to;
            // the loop gives Roma Big and Meat, and Napoli Small and Cheese.
            manager.pizzeria = pizzeria
            write {
                manager.savePizzaSize(PizzaSizeModel(0, size, 35, 8, true, null))
                manager.savePizzaType(PizzaTypeModel(0, type, true, null))
            }
        }
        manager.pizzeria = roma
        val big = manager.pizzaSizes().read().single()
        assertEquals(listOf("Big", roma.id), listOf(big.name, big.pizzeriaId))
        assertEquals("Meat", manager.pizzaTypes().read().single().name)

        write {
            // The copies keep their ids, so the saves change the existing rows; the pizzeria list
            // stays at two and Roma still has a single size.
            manager.savePizzeria(roma.copy(name = "Roma Centro"))
            manager.savePizzaSize(big.copy(slices = 10))
        }
        assertEquals(listOf("Roma Centro", "Napoli"), manager.pizzerias().read().map { it.name })
        assertEquals(listOf(10), manager.pizzaSizes().read().map { it.slices })

        write { manager.deletePizzeria(roma) }
        // This builds a new database on the same file name instead of going through the shared
        // instance, so the rows it reads come from the file.
        val database = Room.databaseBuilder(app, PizzeriaDataBase::class.java, "pizzeria_database.db").build()
        val reopened = DataManager(
            PizzeriaRepository(database.pizzeriaDao()),
            PizzaSizeRepository(database.pizzaSizeDao()),
            PizzaTypeRepository(database.pizzaTypeDao())
        )
        assertEquals(listOf(napoli), reopened.pizzerias().read())
        reopened.pizzeria = roma
        // Roma's sizes and types were deleted along with it, so the two counts add up to 0.
        assertEquals(0, reopened.pizzaSizes().read().size + reopened.pizzaTypes().read().size)
        reopened.pizzeria = napoli
        assertEquals("Small", reopened.pizzaSizes().read().single().name)
        assertEquals("Cheese", reopened.pizzaTypes().read().single().name)
    }
}
