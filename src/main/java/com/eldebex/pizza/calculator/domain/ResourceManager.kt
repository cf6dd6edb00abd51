package com.eldebex.pizza.calculator.domain

import android.content.Context
import android.util.TypedValue

object ResourceManager {
    /**
     * The colour that the context's theme gives the attribute.
     */
    fun getThemeAttrColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return value.data
    }
}
