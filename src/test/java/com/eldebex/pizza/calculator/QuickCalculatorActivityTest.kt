/*
 * Runs the quick calculator, which opens straight on preset sizes, from the sizes step through
 * types and eaters to a result. A second test drives the view model directly to show that a type
 * with no stored costs still gets a calculation.
 */
package com.eldebex.pizza.calculator

import android.widget.CheckBox
import android.widget.EditText
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import com.eldebex.pizza.calculator.activity.QuickCalculatorActivity
import com.eldebex.pizza.calculator.model.PizzaTypeModel
import com.eldebex.pizza.calculator.viewModel.CalculatorViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class QuickCalculatorActivityTest {
    @Test
    fun presetSizesTypesAndEatersLeadToAResult() {
        val activity = Robolectric.buildActivity(QuickCalculatorActivity::class.java).setup().get()
        settle()
        assertEquals(listOf("Big 35 8", "Medium 25 6", "Small 15 4"), activity.rows().map { row ->
            listOf(R.id.textViewName, R.id.textViewSize, R.id.textViewSlices).joinToString(" ") { row.text(it) }
        })
        val big = activity.rows()[0]
        big.findViewById<SeekBar>(R.id.seekBarSlices).progress = 8
        // After the bar is moved to 8, the row's slices text reads 12.
        assertEquals("12", big.text(R.id.textViewSlices))
        activity.next()

        val types = activity.rows()
        assertEquals(listOf("Cheese", "Meat", "Other", "Pineapple", "Seafood", "Vegetable"), types.map { it.text(R.id.textViewName) })
        // Meat's checkbox is clicked, and Meat is then priced 20, 10 and 8 for Big, Medium and
        // Small, in size order.
        types[1].findViewById<CheckBox>(R.id.checkBoxEnabled).performClick()
        types[1].all(EditText::class.java).zip(listOf("20", "10", "8")) { field, cost -> field.setText(cost) }
        activity.next()

        // Each of the three eaters starts with a slice count of 1 for the one type.
        assertEquals(listOf(1, 1, 1), activity.rows().map { it.all(SeekBar::class.java).single().progress })
        // Three slices are needed, and one Small gives 4 for 8.0, so 1 slice is left over.
        assertEquals(listOf("Meat", "8.0", "4", "1", "1 Small"), activity.result())
    }

    @Test
    fun aTypeWithoutCostEntriesIsCalculatedWithoutCosts() {
        val activity = Robolectric.buildActivity(QuickCalculatorActivity::class.java).setup().get()
        settle()
        val viewModel = ViewModelProvider(activity)[CalculatorViewModel::class.java]
        // Type 7 has no cost entries, and the eaters are prepared and the calculation is run
        // straight on the view model; the result is still one row, with 4 total slices.
        viewModel.setPizzaTypes(listOf(PizzaTypeModel(7, "Plain", true)))
        settle()
        viewModel.prepareParticipants(viewModel.participants().value!!)
        settle()
        viewModel.calculate()
        settle()
        assertEquals(listOf("Plain 4"), viewModel.calculations().value!!.map { "${it.pizzaTypeName} ${it.totalSlices}" })
    }
}
