/*
 * Holds one pizza type entry with its slice count and enabled flag; the secondary constructor
 * takes its id from IntGenerator.newId().
 */
package com.eldebex.pizza.calculator.model

import com.eldebex.pizza.calculator.domain.IntGenerator

data class PizzaTypeCountModel(val id: Int, var pizzaTypeName: String, var pizzaTypeId: Int, var slices: Int, var enabled: Boolean) {
    constructor(pizzaTypeName: String, pizzaTypeId: Int, slices: Int, enabled: Boolean)
        : this(IntGenerator.newId(), pizzaTypeName, pizzaTypeId, slices, enabled)
}
