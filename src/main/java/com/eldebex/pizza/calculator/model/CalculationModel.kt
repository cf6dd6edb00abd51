/*
 * Mutable data holder pairing a pizza type's name and id with a slice total, nullable cost and
 * rest, and size entries.
 */
package com.eldebex.pizza.calculator.model

data class CalculationModel(var pizzaTypeName: String,
                            var pizzaTypeId: Int,
                            var totalSlices: Int,
                            var totalCost: Double?,
                            var rest: Int?,

                            var pizzaSizes: ArrayList<CalculationPizzaSizeModel>) {
}
