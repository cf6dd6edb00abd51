/*
 * Starts the home screen under Robolectric and checks its button labels, the language shown in the
 * dropdown and the fallback for a device language that is not offered. It also checks that picking
 * a language restarts the screen in that language and that the choice is still there on a plain
 * start, and that the About dialog opens and closes. The language test resets the stored setting
 * to English in a finally block, so later tests start in English.
 */
package com.eldebex.pizza.calculator

import android.content.Intent
import android.widget.AutoCompleteTextView
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.eldebex.pizza.calculator.activity.MainActivity
import com.eldebex.pizza.calculator.domain.AppSettings
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun start(intent: Intent? = null) = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    private fun MainActivity.text(id: Int) = findViewById<Button>(id).text.toString()

    private fun MainActivity.language() = findViewById<TextInputLayout>(R.id.menu).editText!!.text.toString()

    @Test
    fun homeScreenShowsItsButtonsAndTheCurrentLanguage() {
        val activity = start()
        assertEquals("Calculate", activity.text(R.id.buttonCalculate))
        assertEquals("Quick calculation", activity.text(R.id.buttonCalculateQuick))
        assertEquals("About", activity.text(R.id.buttonAbout))
        assertEquals("English", activity.language())
    }

    @Test
    @Config(qualifiers = "fr")
    fun aSystemLanguageThatIsNotListedFallsBackToTheFirstListed() {
        val activity = start()
        assertEquals("English", activity.language())
        assertEquals("Calculate", activity.text(R.id.buttonCalculate))
    }

    @Test
    fun chosenLanguageRestartsTheScreenInItAndHoldsOnTheNextStart() {
        val activity = start()
        val menu = activity.findViewById<TextInputLayout>(R.id.menu).editText as AutoCompleteTextView
        try {
            // The dropdown is shown and settled before listSelection highlights entry 1, and
            // performCompletion commits it; the assertions show that entry 1 is Deutsch.
            menu.showDropDown()
            settle()
            menu.listSelection = 1
            menu.performCompletion()
            assertTrue(activity.isFinishing)
            // The restarted screen is built from the intent the activity fired when the language
            // was picked.
            val restarted = start(shadowOf(activity).nextStartedActivity)
            assertEquals("Berechnen", restarted.text(R.id.buttonCalculate))
            assertEquals("Deutsch", restarted.language())
            // A plain start that does not use that intent is also German, so the choice was
            // stored.
            assertEquals("Schnellberechnung", start().text(R.id.buttonCalculateQuick))
        } finally {
            // The setting outlives the test, so it is reset even when an assertion fails.
            AppSettings.setLanguage(RuntimeEnvironment.getApplication(), "English")
        }
    }

    @Test
    fun aboutOpensTheDialogSayingWhatTheAppIsAndClosesIt() {
        val activity = start()
        activity.findViewById<Button>(R.id.buttonAbout).performClick()
        settle()
        // About is shown as a DialogFragment under the same "dialog" tag that the calculator's
        // editors use.
        val about = activity.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment
        val dialog = about.dialog as AlertDialog
        assertTrue(dialog.isShowing)
        val message = dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()
        // The message is given as the failure text, so a mismatch prints what the dialog said.
        assertTrue(message, message.contains("Pizza Calculator") && message.contains("Version 1.0"))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertFalse(dialog.isShowing)
    }
}
