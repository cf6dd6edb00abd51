package com.eldebex.pizza.calculator.domain

import java.util.concurrent.atomic.AtomicInteger

/**
 * Hands out ids for models that are kept in memory only; no id is given twice while the app runs.
 */
object IntGenerator {
    private val lastId = AtomicInteger()

    fun newId(): Int = lastId.incrementAndGet()
}
