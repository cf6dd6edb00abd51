/*
 * Keeps the user's chosen UI language in a Preferences DataStore and blocks the caller on the IO
 * dispatcher for every read or write. The stored value is a language code. setLanguage takes a
 * display name and maps it to a code through the paired languages and language_codes string
 * arrays. getLanguage reads the code back, falling back to the system language, and
 * getLanguageCode turns that code back into its name.
 */
package com.eldebex.pizza.calculator.domain

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.eldebex.pizza.calculator.R
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

private const val KEY_LANGUAGE = "language"

class AppSettings {

    companion object {
        private var languages: Map<String, String>? = null
        fun getLanguage(context: Context): String {
            var language: String? = null
            runBlocking(Dispatchers.IO) {
                val flow = context.dataStore.data.map { preferences -> preferences[stringPreferencesKey(KEY_LANGUAGE)] }
                language = flow.first()
            }
            // fall back to the system language when nothing is stored
            val currentLang = language ?: Locale.getDefault().language

            val languages = context.resources.getStringArray(R.array.language_codes)
            // A code not in language_codes is replaced by the first entry, so with codes [en, ru]
            // and system language de the result is en; matching ignores case.
            return if (languages.any { it.equals(currentLang, true) }) currentLang else languages[0]
        }

        @Throws(InterruptedException::class)
        fun getLanguageCode(context: Context): String {
            var language: String = ""
            runBlocking(Dispatchers.IO) {
                val languageCode = getLanguage(context)
                val languages = getLanguageMap(context)
                    .filterValues { it == languageCode }
                // This yields the name rather than the code, and first() throws when no name maps
                // to the code.
                language = languages.keys.first()
            }
            return language
        }

        fun setLanguage(context: Context, lang: String) {
            runBlocking(Dispatchers.IO) {
                context.dataStore.edit { settings ->
                    val code = getLanguageMap(context)[lang]!!
                    settings[stringPreferencesKey(KEY_LANGUAGE)] = code
                }
            }
        }

        private fun getLanguageMap(context: Context): Map<String, String> {
            languages?.let { return it } // reuse results
            val names = context.resources.getStringArray(R.array.languages)
            val codes = context.resources.getStringArray(R.array.language_codes)

            var map = mutableMapOf<String, String>()
            // Names and codes pair by index up to the shorter array, and a repeated name keeps its
            // last code.
            for (i in 0.until(minOf(names.size, codes.size))) {
                map[names[i]] = codes[i]
            }

            return map
        }

        private val Context.dataStore: DataStore<Preferences>
                by preferencesDataStore(name = "app_settings")

    }

}
