package com.eldebex.pizza.calculator

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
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

/** The view of the calculator page on show. */
fun FragmentActivity.page(): View =
    supportFragmentManager.findFragmentByTag("f${findViewById<ViewPager2>(R.id.viewPager).currentItem}")!!.requireView()

fun FragmentActivity.rows(): List<View> = page().findViewById<RecyclerView>(R.id.recyclerView).let { list ->
    (0 until list.childCount).map { list.getChildAt(it) }
}

fun FragmentActivity.next() {
    findViewById<Button>(R.id.buttonNext).performClick()
    settle()
}

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

/** The views of a type within this one, in layout order: the adapters give cost fields and seek bars ids of their own. */
fun <T : View> View.all(type: Class<T>): List<T> =
    if (type.isInstance(this)) listOf(type.cast(this)!!)
    else (this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).all(type) } }.orEmpty()

/** Next from the eaters' page, then the result's only row: type, cost, slices, leftover and each size's count. */
fun FragmentActivity.result(): List<String> {
    next()
    val row = rows().single()
    val sizes = row.findViewById<ViewGroup>(R.id.linearPizzaSizes)
    return listOf(R.id.textViewPizzaTypeName, R.id.textViewCost, R.id.textViewSlices, R.id.textViewSlicesRest).map { row.text(it) } +
        (0 until sizes.childCount).map { sizes.getChildAt(it).let { size -> size.text(R.id.textViewCount) + " " + size.text(R.id.textViewPizzaSizeName) } }
}
