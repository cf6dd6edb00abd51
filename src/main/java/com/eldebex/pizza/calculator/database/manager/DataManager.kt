/*
 * Backs the manager interface with the Room repositories. Size and type reads are scoped to the
 * selected pizzeria, and each pizzeria's LiveData is cached, so repeated calls hand back the same
 * object to observe. Saves choose insert or update from the id, and new sizes and types are
 * stamped with the selected pizzeria.
 */
package com.eldebex.pizza.calculator.database.manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.eldebex.pizza.calculator.database.repository.PizzaSizeRepository
import com.eldebex.pizza.calculator.database.repository.PizzaTypeRepository
import com.eldebex.pizza.calculator.database.repository.PizzeriaRepository
import com.eldebex.pizza.calculator.model.PizzaSizeModel
import com.eldebex.pizza.calculator.model.PizzaTypeModel
import com.eldebex.pizza.calculator.model.PizzeriaModel

class DataManager(
    private val pizzeriaRepository: PizzeriaRepository,
    private val pizzaSizeRepository: PizzaSizeRepository,
    private val pizzaTypeRepository: PizzaTypeRepository
) : BaseDataManager() {
    // DATA
    private val pizzaTypesData = mutableMapOf<Int, LiveData<List<PizzaTypeModel>>>()
    private val pizzaSizesData = mutableMapOf<Int, LiveData<List<PizzaSizeModel>>>()

    // INTERFACE
    override fun pizzerias(): LiveData<List<PizzeriaModel>> {
        return pizzeriaRepository.pizzerias.asLiveData()
    }

    /**
     * Id 0 marks a row not yet stored, so it is inserted; any other id updates the row with that
     * key.
     */
    override fun savePizzeria(item: PizzeriaModel) = if (item.id == 0) {
        pizzeriaRepository.insert(item)
    } else {
        pizzeriaRepository.update(item)
    }

    override fun deletePizzeria(item: PizzeriaModel) {
        // Sizes and types are removed by pizzeria id before the pizzeria itself, so none are left
        // pointing at a deleted pizzeria.
        pizzaTypeRepository.deleteByPizzeria(item.id)
        pizzaSizeRepository.deleteByPizzeria(item.id)
        pizzeriaRepository.delete(item)
    }

    override fun pizzaSizes(): LiveData<List<PizzaSizeModel>> {
        // With no pizzeria selected the key is 0, which queries sizes whose pizzeria_id is 0.
        val pizzeriaId = pizzeria?.id ?: 0
        pizzaSizesData[pizzeriaId] ?: run {
            pizzaSizesData[pizzeriaId] = pizzaSizeRepository.pizzeriaPizzaSizes(pizzeriaId).asLiveData()
        }
        return pizzaSizesData[pizzeriaId]!!
    }

    override fun savePizzaSize(item: PizzaSizeModel) = if (item.id == 0) {
        // Only new sizes get the selected pizzeria; an update keeps whatever pizzeriaId the item
        // already carries.
        item.pizzeriaId = pizzeria?.id
        pizzaSizeRepository.insert(item)
    } else {
        pizzaSizeRepository.update(item)
    }

    override fun deletePizzaSize(item: PizzaSizeModel) = pizzaSizeRepository.delete(item)

    override fun pizzaTypes(): LiveData<List<PizzaTypeModel>> {
        val pizzeriaId = pizzeria?.id ?: 0
        pizzaTypesData[pizzeriaId] ?: run {
            pizzaTypesData[pizzeriaId] = pizzaTypeRepository.pizzeriaPizzaTypes(pizzeriaId).asLiveData()
        }
        return pizzaTypesData[pizzeriaId]!!
    }

    override fun savePizzaType(item: PizzaTypeModel) = if (item.id == 0) {
        item.pizzeriaId = pizzeria?.id
        pizzaTypeRepository.insert(item)
    } else {
        pizzaTypeRepository.update(item)
    }

    override fun deletePizzaType(item: PizzaTypeModel) = pizzaTypeRepository.delete(item)
}
