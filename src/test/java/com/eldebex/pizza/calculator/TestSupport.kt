package com.eldebex.pizza.calculator

import android.os.Looper
import com.eldebex.pizza.calculator.database.PizzeriaDataBase
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Lets work on real threads (Room, Dispatchers.IO) finish and runs what it hands to the main looper.
 */
fun settle() {
    repeat(15) {
        Thread.sleep(15)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}

/**
 * The database instance is kept in a static field that outlives a test's application; each test
 * starts on a database of its own.
 */
fun forgetDatabase() {
    PizzeriaDataBase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}
