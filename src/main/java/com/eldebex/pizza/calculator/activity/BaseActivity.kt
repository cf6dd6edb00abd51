/*
 * Wraps the incoming context in one whose configuration copy carries the locale of the stored
 * language code, so every resource a subclass reads resolves in that language.
 */
package com.eldebex.pizza.calculator.activity

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import com.eldebex.pizza.calculator.domain.AppSettings
import java.util.Locale

/**
 * Every screen comes up in the language that AppSettings holds.
 */
open class BaseActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        val configuration = Configuration(newBase.resources.configuration)
        configuration.setLocale(Locale(AppSettings.getLanguage(newBase)))
        super.attachBaseContext(newBase.createConfigurationContext(configuration))
    }
}
