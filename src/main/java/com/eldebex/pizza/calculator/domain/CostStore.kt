package com.eldebex.pizza.calculator.domain

import android.content.Context

/**
 * Costs of each pizza type at each size, kept in shared preferences across restarts.
 */
class CostStore(context: Context) {
    private val preferences = context.getSharedPreferences("costs", Context.MODE_PRIVATE)

    fun getCost(pizzaTypeId: Int, pizzaSizeId: Int): Double? =
        preferences.getString("${pizzaTypeId}_$pizzaSizeId", null)?.toDouble()

    fun setCost(pizzaTypeId: Int, pizzaSizeId: Int, cost: Double) {
        preferences.edit().putString("${pizzaTypeId}_$pizzaSizeId", cost.toString()).apply()
    }
}
