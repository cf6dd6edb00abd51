/*
 * Checks that the participant, pizza type and pizza size adapters can rebind one row holder from
 * item 0 to item 1, as a scrolling list does, without leaving the first item's state behind. The
 * reuseRow helper creates a single holder against a bare FrameLayout parent and binds it twice.
 * The test then checks two things: the models' enabled flags are unchanged, and the size row's two
 * seek bars are still visible.
 */
package com.eldebex.pizza.calculator

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.eldebex.pizza.calculator.adapter.ParticipantAdapter
import com.eldebex.pizza.calculator.adapter.PizzaSizeAdapter
import com.eldebex.pizza.calculator.adapter.PizzaTypeAdapter
import com.eldebex.pizza.calculator.domain.CostStore
import com.eldebex.pizza.calculator.model.ParticipantModel
import com.eldebex.pizza.calculator.model.PizzaSizeModel
import com.eldebex.pizza.calculator.model.PizzaTypeModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdapterTest {
    /**
     * Wraps the application in the app theme so that the adapters inflate their rows with the
     * theme attributes the app itself uses.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_PizzaCalculator)

    /** One row bound to the first item, then reused for the second, as a list does on scrolling. */
    private fun <VH : RecyclerView.ViewHolder> RecyclerView.Adapter<VH>.reuseRow(): VH =
        onCreateViewHolder(FrameLayout(context), 0).also { onBindViewHolder(it, 0); onBindViewHolder(it, 1) }

    @Test
    fun aReusedRowShowsTheNextItemAndLeavesThePreviousOneAsItWas() {
        // A is enabled and B is disabled, so a row that copied one item's checkbox state onto the
        // other would change one of these flags.
        val eaters = listOf(ParticipantModel("A", true), ParticipantModel("B", false))
        ParticipantAdapter(context, eaters).reuseRow()
        val types = listOf(PizzaTypeModel(1, "Meat", true), PizzaTypeModel(2, "Cheese", false))
        PizzaTypeAdapter(context, CostStore(context), types, true).reuseRow()
        // The expected list is the two eater flags followed by the two type flags, each still
        // holding its value from construction.
        assertEquals(listOf(true, false, true, false), eaters.map { it.enabled } + types.map { it.enabled })

        // The row ends bound to the second size, which is built with the longer constructor, and
        // both its seek bars must be visible after the rebind.
        val sizes = listOf(PizzaSizeModel(1, "Big", 35, 8, true, 1), PizzaSizeModel(2, "Small", 15, 4, true, 10, 40, 4, 12))
        val row = PizzaSizeAdapter(context, sizes, false).reuseRow()
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(row.sbSize.visibility, row.sbSlices.visibility))
    }
}
