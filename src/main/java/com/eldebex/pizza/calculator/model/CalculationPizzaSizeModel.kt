/*
 * Mutable data holder for one pizza size entry: its name, id, size and count.
 */
package com.eldebex.pizza.calculator.model

data class CalculationPizzaSizeModel(var pizzaSizeName: String,
                                     var pizzaSizeId: Int,
                                     var size: Int,
                                     var count: Int) {
}
