/*
 * Connects the screens to BaseDataManager and works out what to order for each pizza type.
 * Pizzeria, size, type and participant lists come from the manager's observable values. Saves and
 * deletes run on the IO dispatcher. preparePizzaTypes and prepareParticipants fill in missing
 * per-size and per-type entries on the main thread. calculate reads the enabled sizes, types and
 * participants, tries every combination of size counts for each type, and posts the chosen
 * combinations as calculations.
 */
package com.eldebex.pizza.calculator.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.eldebex.pizza.calculator.database.manager.BaseDataManager
import com.eldebex.pizza.calculator.domain.App
import com.eldebex.pizza.calculator.model.CalculationModel
import com.eldebex.pizza.calculator.model.CalculationPizzaSizeModel
import com.eldebex.pizza.calculator.model.ParticipantModel
import com.eldebex.pizza.calculator.model.PizzaSizeModel
import com.eldebex.pizza.calculator.model.PizzaTypeCostModel
import com.eldebex.pizza.calculator.model.PizzaTypeCountModel
import com.eldebex.pizza.calculator.model.PizzaTypeModel
import com.eldebex.pizza.calculator.model.PizzeriaModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CalculatorViewModel(application: Application, private val manager: BaseDataManager) : AndroidViewModel(application) {
    fun pizzerias() = manager.pizzerias()
    /**
     * Assigned on the caller's thread right away, unlike the saves and deletes, which run later on
     * IO.
     */
    fun setPizzeria(item : PizzeriaModel) { manager.pizzeria = item }
    fun savePizzeria(item : PizzeriaModel){
        // Runs in viewModelScope on IO, so it stops if the view model is cleared. The caller
        // returns at once and is not told when the save finishes.
        viewModelScope.launch(Dispatchers.IO) {
            manager.savePizzeria(item)
        }
    }
    fun deletePizzeria(item : PizzeriaModel){
        viewModelScope.launch(Dispatchers.IO) {
            manager.deletePizzeria(item)
        }
    }

    fun pizzaSizes() = manager.pizzaSizes()
    fun setPizzaSizes(items : List<PizzaSizeModel>) = manager.setPizzaSizes(items)
    /**
     * Filters the manager's current value and returns null if sizes are not loaded yet; calculate
     * relies on that null.
     */
    fun getActivePizzaSizes() = manager.pizzaSizes().value?.filter { it.enabled }
    fun savePizzaSize(item : PizzaSizeModel){
        viewModelScope.launch(Dispatchers.IO) {
            manager.savePizzaSize(item)
        }
    }
    fun deletePizzaSize(item : PizzaSizeModel){
        viewModelScope.launch(Dispatchers.IO) {
            manager.deletePizzaSize(item)
        }
    }

    fun pizzaTypes() = manager.pizzaTypes()
    fun setPizzaTypes(items : List<PizzaTypeModel>) = manager.setPizzaTypes(items)
    fun getActivePizzaTypes() = manager.pizzaTypes().value?.filter { it.enabled }
    fun savePizzaType(item : PizzaTypeModel) {
        viewModelScope.launch(Dispatchers.IO) {
            manager.savePizzaType(item)
        }
    }
    fun deletePizzaType(item : PizzaTypeModel){
        viewModelScope.launch(Dispatchers.IO) {
            manager.deletePizzaType(item)
        }
    }
    /**
     * Returns the same list it was given, with its type objects changed in place, not copies. Does
     * nothing when sizes are not loaded.
     */
    fun preparePizzaTypes(typeItems: List<PizzaTypeModel>): List<PizzaTypeModel> {
        val sizeItems = manager.pizzaSizes()
            .value
        if(sizeItems != null) {
            // This runs on the main thread, which shows and reads these lists, so no other thread
            // changes them meanwhile. Missing size entries are added to these same objects, and
            // each entry's enabled flag is synced to its size.
            viewModelScope.launch {
                typeItems.forEach { type ->
                    sizeItems.forEach { size ->
                        var subItem = type.pizzaSizes.firstOrNull { it.pizzaSizeId == size.id  }
                        if (subItem == null)
                        {
                            // A new entry starts enabled and is then brought in line with its size
                            // by the check below.
                            subItem = PizzaTypeCostModel(size.name, size.id, size.size, true)
                            type.pizzaSizes.add(subItem)
                        }
                        if (subItem.enabled != size.enabled)
                            subItem.enabled = size.enabled
                    }
                }
            }
        }
        return typeItems
    }

    fun participants() = manager.participants()
    /**
     * Sorts by name before posting. postValue delivers later, so reading value right after may
     * still give the old list.
     */
    fun setParticipants(items : List<ParticipantModel>) = manager.participants().postValue(items.sortedBy { it.name })
    private fun getActiveParticipants() = manager.participants().value?.filter { it.enabled }
    fun addParticipant(name: String){
        val participants: MutableList<ParticipantModel> = mutableListOf()
        if(manager.participants().value != null)
            participants.addAll(manager.participants().value!!.toList())
        // The id is the current count plus one; with three participants, name "Guest" becomes
        // "Guest 4" with id 4.
        val id = participants.size + 1
        participants.add(ParticipantModel(id, "$name $id", ArrayList(), true))
        setParticipants(participants)
    }
    fun prepareParticipants(participantItems: List<ParticipantModel>): List<ParticipantModel> {
        val typeItems = manager.pizzaTypes()
            .value
        if (typeItems != null) {
            // This runs on the main thread, like the reads of these lists. Each participant gets a
            // count of 1 for any type it lacks, and enabled follows the type.
            viewModelScope.launch {
                participantItems.forEach { participant ->
                    typeItems.forEach { type ->
                        var subItem = participant.pizzaTypes.firstOrNull { it.pizzaTypeId == type.id }
                        if (subItem == null) {
                            // A type a participant lacks defaults to a count of 1.
                            subItem = PizzaTypeCountModel(type.name, type.id, 1, true)
                            participant.pizzaTypes.add(subItem)
                        }
                        if (subItem.enabled != type.enabled)
                            subItem.enabled = type.enabled
                    }
                }
            }
        }
        return participantItems
    }

    fun calculations() = manager.calculations()
    /**
     * Sorted by type name before posting.
     */
    internal fun setCalculations(items : List<CalculationModel>)  = manager.calculations().postValue(items.sortedBy { it.pizzaTypeName })
    fun calculate(){
        val pizzaSizes = getActivePizzaSizes()
        val pizzaTypes = getActivePizzaTypes()
        val participants = getActiveParticipants()
        // Returns without posting if any list is empty or no participant has an enabled type with
        // slices above 0, so earlier results stay shown.
        if(pizzaSizes == null || pizzaSizes.isEmpty() || pizzaTypes == null || pizzaTypes.isEmpty() ||
            participants == null || participants.isEmpty() ||
                !participants.any { pa -> pa.pizzaTypes.any { pt -> pt.enabled && pt.slices > 0 } })
            return

        viewModelScope.launch(Dispatchers.IO)  {
            val result : MutableList<CalculationModel> = mutableListOf()
            // The fewest slices of any active size; used below as how many extra slices a combo
            // may have beyond the minimum.
            val sliceOffset = pizzaSizes.minOf { s -> s.slices }
            for (pizzaType in pizzaTypes) {
                var slicesToEat = 0
                for (participant in participants) {
                    val typeCounts = participant.pizzaTypes.filter { it.enabled && it.pizzaTypeId == pizzaType.id }
                    slicesToEat += typeCounts.sumOf { it.slices }
                }
                if(slicesToEat <= 0)
                    continue
                //very rough way to get the max possible amount of pizzas to find
                val usePizzas = (slicesToEat/pizzaSizes.maxByOrNull { it.slices }!!.slices) + 1

                // One row per active size, largest first. Each row holds every count from 0 to
                // usePizzas with that size's cost for this type.
                val combos = ArrayList<ArrayList<SizeItem>>()
                pizzaSizes.sortedByDescending { it.slices }.forEach { s ->
                    val sizeCounts = ArrayList<SizeItem>()
                    for(i in 0..usePizzas){
                        sizeCounts.add(
                            SizeItem(
                                s.id,
                                s.slices,
                                i,
                                (getApplication() as App).costStore.getCost(pizzaType.id, s.id)
                            )
                        )
                    }
                    combos.add(sizeCounts)
                }
                // The cartesian product of the rows. Three sizes with counts 0..3 give 4 × 4 × 4 =
                // 64 combos, including all zeros.
                val allCombos = ArrayList<ArrayList<SizeItem>>()
                val lastIndex = combos.size-1
                if(combos.isNotEmpty()) {
                    if (combos.size != 1) {
                        combos[0].forEach { a ->
                            combos[1].forEach { b ->
                                allCombos.add(ArrayList(listOf(a,b)))
                            }
                        }
                        // Each pass extends every partial combo by one entry from the next size's
                        // row.
                        for (i in 2..lastIndex) {
                            val newCombos = ArrayList<ArrayList<SizeItem>>()
                            allCombos.forEach { c ->
                                combos[i].forEach { comb ->
                                    val new = ArrayList<SizeItem>(c)
                                    new.add(comb)
                                    newCombos.add(new)
                                }
                            }
                            allCombos.clear()
                            allCombos.addAll(newCombos)
                        }
                    } else {
                        combos[0].forEach { c -> allCombos.add(ArrayList(listOf(c))) }
                    }
                }
                // Never empty: usePizzas of the largest size alone gives (19/8 + 1) × 8 = 24 ≥ 19
                // slices, so minOf below cannot fail.
                val enoughSliceCombos = allCombos.filter { it.sumOf { it.count * it.pizzaSlices } >= slicesToEat }
                val minEnoughSlices = enoughSliceCombos.minOf { it.sumOf { it.count * it.pizzaSlices } }
                // With a minimum of 24 slices and a smallest size of 6 slices, combos of up to 30
                // slices stay in.
                val toleratedSliceCombos = enoughSliceCombos.filter { it.sumOf { it.count * it.pizzaSlices } <= minEnoughSlices + sliceOffset }

                // Grouped only when reached, that is once every active size has a cost.
                val cheapestCombos by lazy { toleratedSliceCombos.groupBy { it.sumOf { it.count * it.cost!! } }.minBy { it.key }.value }
                // A null result here is possible only in the missing-cost branch, which uses
                // firstOrNull.
                val bestCombo = when {
                    // If any active size has no cost for this type, cost is ignored. The pick is
                    // the exact-minimum-slice combo with the fewest pizzas. The costs checked are
                    // the ones read into the combos, so cost!! above sees the same values.
                    combos.any { sizeCounts -> sizeCounts.any { it.cost == null } } ->{
                        // Only combos hitting the minimum slice total exactly are considered, not
                        // the tolerated range.
                        val equalCombos = enoughSliceCombos.filter { it.sumOf { it.count * it.pizzaSlices } == minEnoughSlices }
                        val minCount = equalCombos.minOfOrNull { it.sumOf { it.count } }
                        equalCombos.firstOrNull { it.sumOf { it.count } == minCount  }
                    }
                    // When several combos share the lowest cost, it falls back to the fewest-pizza
                    // combo among them.
                    cheapestCombos.size  > 1 -> {
                        // Among equally cheap combos, ties on pizza count go to the first in
                        // product order, which favours the larger-sizes-first row order.
                        val minCount = cheapestCombos.minOfOrNull { it.sumOf { it.count } }
                        cheapestCombos.first { it.sumOf { it.count } == minCount  }
                    }
                    else -> cheapestCombos.first()
                }
                if(bestCombo != null && bestCombo.isNotEmpty()) {
                    // Missing costs count as 0, so in the cost-free branch the cost can be partial
                    // or zero.
                    val cost = bestCombo.sumOf { it.count * (it.cost?:0.0)}
                    val slices = bestCombo.sumOf { it.count * it.pizzaSlices }
                    // Leftover slices are null when the combo gives exactly the slices needed.
                    val calc = CalculationModel(pizzaType.name, pizzaType.id, slices, cost, if (slices > slicesToEat) { slices-slicesToEat } else { null }, ArrayList())
                    bestCombo.forEach { cm ->
                        if(cm.count != 0) {
                            val size = pizzaSizes.first { it.id == cm.pizzaSizeId }
                            calc.pizzaSizes.add(
                                CalculationPizzaSizeModel(size.name, size.id, size.size,
                                    cm.count
                                )
                            )
                        }
                    }
                    result.add(calc)
                }
            }
            // Posted from the IO thread via postValue, which the observers receive later on the
            // main thread.
            setCalculations(result)
        }
    }
    /**
     * One size at a given count within a combo. cost is null when costStore has no price for this
     * type and size.
     */
    data class SizeItem(var pizzaSizeId: Int, var pizzaSlices: Int, var count: Int, var cost: Double?)
}
