/*
 * Drives the calculator activity through its pager steps by clicking real views on a tall
 * Robolectric screen. The steps are pizzerias, sizes, types with costs, eaters and the result.
 * Each test starts on an empty database through forgetDatabase and a fresh activity. restart
 * builds a new activity on the same database to show what was kept. Add and edit dialogs are found
 * by the tag "dialog", filled and confirmed with OK. settle runs after every click so that Room's
 * background work and the posted UI updates finish before the next assertion.
 */
package com.eldebex.pizza.calculator

import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.eldebex.pizza.calculator.activity.CalculatorActivity
import com.eldebex.pizza.calculator.domain.CostStore
import com.eldebex.pizza.calculator.viewModel.CalculatorViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class CalculatorActivityTest {
    private lateinit var activity: CalculatorActivity

    @Before
    fun start() {
        // This must run before restart so that the activity opens a new database instead of the
        // instance left by an earlier test.
        forgetDatabase()
        restart()
    }

    private fun restart() {
        activity = Robolectric.buildActivity(CalculatorActivity::class.java).setup().get()
        settle()
    }

    private val pager get() = activity.findViewById<ViewPager2>(R.id.viewPager)

    /**
     * The page is found through ViewPager2's "f" plus position fragment tag, so it follows
     * whichever step is current.
     */
    private fun page() = activity.page()

    private fun rows() = activity.rows()

    private fun View.click(id: Int) {
        findViewById<View>(id).performClick()
        settle()
    }

    /** Fills the open editor's fields, in the order given, and presses OK. */
    private fun fill(vararg texts: Pair<Int, String>) {
        // The dialog fragment exists here only because click settled the looper after the button
        // press that opened it.
        val dialog = (activity.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment).requireView()
        texts.forEach { (id, text) -> dialog.findViewById<EditText>(id).setText(text) }
        dialog.click(R.id.buttonOk)
    }

    private fun add(vararg texts: Pair<Int, String>) {
        page().click(R.id.buttonAdd)
        fill(*texts)
    }

    private fun addPizzeria(name: String) = add(R.id.editTextTextName to name, R.id.editTextTextPhone to "555")

    private fun addSize(name: String, size: Int, slices: Int) =
        add(R.id.editTextTextName to name, R.id.editTextTextSize to "$size", R.id.editTextTextSlices to "$slices")

    private fun View.costFields() = findViewById<View>(R.id.linearPizzaSizes).all(EditText::class.java)

    private fun View.seekBars() = findViewById<View>(R.id.linearPizzaTypes).all(SeekBar::class.java)

    private fun choosePizzeria() {
        addPizzeria("Roma")
        // Clicking the first pizzeria row chooses it and moves the pager on to the sizes step.
        rows()[0].performClick()
        settle()
    }

    /** A chosen pizzeria with these sizes (name, slices, cost), largest first, and the type Meat priced at each; on to the eaters. */
    private fun toEaters(vararg sizes: Triple<String, Int, String>) {
        choosePizzeria()
        // Sizes get diameters of 40, 35, 30 and so on, so the first one passed is the largest; for
        // example, three sizes become 40, 35 and 30.
        sizes.forEachIndexed { i, (name, slices, _) -> addSize(name, 40 - 5 * i, slices) }
        activity.next()
        add(R.id.editTextTextName to "Meat")
        // Row 0 is Meat, which has one cost field per size in size order, so the i-th field gets
        // the i-th size's cost; zip drops any extra fields or sizes.
        rows()[0].costFields().zip(sizes) { field, size -> field.setText(size.third) }
        activity.next()
    }

    /**
     * The provider returns the activity's existing view model, so assertions read the same state
     * that the pages use.
     */
    private fun viewModel() = ViewModelProvider(activity)[CalculatorViewModel::class.java]

    @Test
    fun pizzeriasAreAddedEditedDeletedKeptAndChosen() {
        addPizzeria("Roma")
        addPizzeria("Napoli")
        rows()[0].click(R.id.buttonEdit)
        fill(R.id.editTextTextName to "Roma Centro")
        // After the rename, row 1 is Napoli, so only Roma Centro remains, and restart shows that
        // this result was read back from the database.
        rows()[1].click(R.id.buttonDelete)
        restart()
        assertEquals(listOf("Roma Centro"), rows().map { it.text(R.id.textViewName) })
        rows()[0].performClick()
        settle()
        // Page 1 is the sizes step, and its description text must match step_sizes.
        assertEquals(1, pager.currentItem)
        assertEquals(activity.getString(R.string.step_sizes), activity.findViewById<TextView>(R.id.textViewDescription).text)
    }

    @Test
    fun sizesOfTheChosenPizzeriaAreAddedEditedDeletedAndDisabled() {
        choosePizzeria()
        addSize("Small", 25, 6)
        addSize("Big", 35, 8)
        // Small was added first, yet Big is listed first, so the sizes are shown largest first.
        assertEquals(listOf("Big", "Small"), rows().map { it.text(R.id.textViewName) })
        rows()[1].click(R.id.buttonEdit)
        fill(R.id.editTextTextSlices to "4")
        rows()[0].click(R.id.buttonDelete)
        // Deleting row 0 removes Big, which leaves Small at 25 with the 4 slices set by the edit.
        assertEquals(listOf("Small 25 4"), rows().map { listOf(R.id.textViewName, R.id.textViewSize, R.id.textViewSlices).joinToString(" ") { id -> it.text(id) } })
        rows()[0].click(R.id.checkBoxEnabled)
        // Unchecking the only remaining size leaves the view model with no active sizes.
        assertEquals(emptyList<Any>(), viewModel().getActivePizzaSizes())
        rows()[0].click(R.id.buttonEdit)
        // A blank size in the editor is confirmed, yet the row still shows 25.
        fill(R.id.editTextTextSize to "")
        assertEquals("25", rows()[0].text(R.id.textViewSize))
    }

    @Test
    fun typesGetACostFieldPerEnabledSizeAndTheirCostsAreKept() {
        choosePizzeria()
        addSize("Big", 35, 8)
        addSize("Small", 25, 6)
        activity.next()
        add(R.id.editTextTextName to "Meat")
        add(R.id.editTextTextName to "Cheese")
        rows()[0].click(R.id.buttonEdit)
        fill(R.id.editTextTextName to "Salami")
        rows()[1].click(R.id.buttonDelete)
        assertEquals(listOf("Salami"), rows().map { it.text(R.id.textViewName) })
        // Big is the first size, so Salami's first field is its cost for Big; typing alone stores
        // 12.5 in CostStore without pressing OK.
        rows()[0].costFields()[0].setText("12.5")
        val type = viewModel().pizzaTypes().value!!.single()
        val big = viewModel().pizzaSizes().value!!.first()
        assertEquals(12.5, CostStore(RuntimeEnvironment.getApplication()).getCost(type.id, big.id))
        rows()[0].click(R.id.checkBoxEnabled)
        // Disabling a type disables its cost fields.
        assertFalse(rows()[0].costFields()[0].isEnabled)

        restart()
        rows()[0].performClick()
        settle()
        // After the restart the pizzeria is chosen again and Small (row 1) is switched off, so
        // Salami shows one field, holding the 12.5 kept for Big.
        rows()[1].click(R.id.checkBoxEnabled)
        activity.next()
        assertEquals(listOf("12.5"), rows()[0].costFields().map { it.text.toString() })
    }

    @Test
    fun eatersStartAsThreeAreAddedDisabledAndSetTheirSlices() {
        toEaters(Triple("Big", 8, "10"))
        // The eaters page starts with three default names, and the add button appends the next
        // number.
        assertEquals(listOf("Eater 1", "Eater 2", "Eater 3"), rows().map { it.text(R.id.textViewName) })
        page().click(R.id.buttonAdd)
        assertEquals("Eater 4", rows()[3].text(R.id.textViewName))
        rows()[1].click(R.id.checkBoxEnabled)
        // Only Meat exists, so each eater row has exactly one seek bar, and disabling the eater
        // disables it.
        assertFalse(rows()[1].seekBars().single().isEnabled)
        rows()[0].seekBars().single().progress = 3
        assertEquals("3", rows()[0].findViewById<TextView>(R.id.textViewCount).text)
        // Progress 3 shows as the count and becomes the first participant's Meat slices in the
        // view model.
        assertEquals(3, viewModel().participants().value!![0].pizzaTypes.single().slices)
    }

    @Test
    fun resultGivesTheCheapestSizesWithCostSlicesAndLeftover() {
        toEaters(Triple("Big", 8, "10"), Triple("Small", 4, "6"))
        // Ten slices are needed (8 plus 1 for each of the other two eaters). One Big and one Small
        // give 12 for 16.0, two Big give 16 for 20 and three Small give 12 for 18, so the result
        // has 2 slices left over.
        rows()[0].seekBars().single().progress = 8
        assertEquals(listOf("Meat", "16.0", "12", "2", "1 Big", "1 Small"), activity.result())
    }

    @Test
    fun resultWithThreeSizesCountsEachCombinationOnce() {
        toEaters(Triple("Large", 8, "100"), Triple("Medium", 6, "10"), Triple("Small", 4, "11"))
        // Sixteen slices are needed (14 + 1 + 1). Three Medium give 18 for 30, while two Medium
        // and a Small give 16 for 31, so the result has 2 slices left over.
        rows()[0].seekBars().single().progress = 14
        assertEquals(listOf("Meat", "30.0", "18", "2", "3 Medium"), activity.result())
    }

    @Test
    fun resultTakesTheFewestPizzasAmongTheCheapest() {
        toEaters(Triple("Large", 12, "20"), Triple("Medium", 6, "6"), Triple("Small", 4, "3"))
        // Twelve slices are needed (10 + 1 + 1), and the expected result is two Medium pizzas, 12
        // slices for 12.0 with nothing left over.
        rows()[0].seekBars().single().progress = 10
        assertEquals(listOf("Meat", "12.0", "12", "0", "2 Medium"), activity.result())
    }
}
