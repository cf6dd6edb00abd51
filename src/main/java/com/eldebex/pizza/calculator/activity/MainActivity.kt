/*
 * Serves as the home screen: three buttons open the full calculator, the quick calculator or the
 * about dialog, and a dropdown menu switches the app language. On creation the menu shows the
 * stored language code taken from the languages array. Any later edit to the menu text stores that
 * value through AppSettings and then restarts this activity, so the screen is rebuilt after the
 * new setting is saved.
 */
package com.eldebex.pizza.calculator.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import com.eldebex.pizza.calculator.R
import com.eldebex.pizza.calculator.databinding.ActivityMainBinding
import com.eldebex.pizza.calculator.dialog.AboutDialog
import com.eldebex.pizza.calculator.domain.AppSettings

class MainActivity : BaseActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.buttonCalculate.setOnClickListener {
            startActivity(Intent(this@MainActivity, CalculatorActivity::class.java))
        }

        binding.buttonCalculateQuick.setOnClickListener {
            startActivity(Intent(this@MainActivity, QuickCalculatorActivity::class.java))
        }

        binding.buttonAbout.setOnClickListener {
            val dialog = AboutDialog()
            dialog.show(supportFragmentManager, "dialog")
        }

        initLanguages()
    }

    private fun initLanguages() {
        val languages = resources.getStringArray(R.array.languages)
        // The stored language code must match an entry of the languages array, ignoring case,
        // because first throws NoSuchElementException when nothing matches.
        val appLang = AppSettings.getLanguageCode(this).let { lang ->
            languages.first { language ->
                language.equals(lang, ignoreCase = true)
            }
        }
        val languageAdapter = ArrayAdapter(this, R.layout.menu_list_item, languages)

        // The current value is set before the watcher is added, so filling in the menu here does
        // not trigger changeLanguage and an endless restart.
        binding.menu.editText?.setText(appLang)
        (binding.menu.editText as? AutoCompleteTextView)?.setAdapter(languageAdapter)

        binding.menu.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

            // Fires on every text change, so choosing an entry from the dropdown stores that
            // entry's text as the language and restarts the screen at once.
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                changeLanguage(charSequence.toString())
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
    }

    /**
     * Finishing and then starting this activity's own intent re-creates the screen only after the
     * new language has been stored.
     */
    private fun changeLanguage(lang: String) {
        AppSettings.setLanguage(this, lang)
        finish()
        startActivity(intent)
    }
}
