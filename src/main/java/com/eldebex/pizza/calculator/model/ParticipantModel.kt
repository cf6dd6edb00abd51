/*
 * Mutable data holder for a named participant with an enabled flag and pizza-type counts.
 */
package com.eldebex.pizza.calculator.model

import com.eldebex.pizza.calculator.domain.IntGenerator

data class ParticipantModel(var id: Int,
                            var name: String,
                            var pizzaTypes: ArrayList<PizzaTypeCountModel>,
                            var enabled: Boolean) {


    /**
     * Takes the id from IntGenerator.newId() and starts with an empty pizza type list.
     */
    constructor(name: String, enabled: Boolean) : this(IntGenerator.newId(),
            name,
            ArrayList<PizzaTypeCountModel>(),
            enabled)

}
