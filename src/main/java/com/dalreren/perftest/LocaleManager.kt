package com.dalreren.perftest

import java.util.Locale

/**
 * The app's language: the one the user checked in the language list, else the system's. The
 * system's is read again when it changes ([onLocaleChanged], from the locale broadcast).
 */
object LocaleManager {

    @Volatile
    private var systemLocale: Locale = Locale.getDefault()

    /**
     * The locale the app shows: the checked language, else the system's.
     */
    fun currentLocale(): Locale =
        getCheckedLanguage()?.getLanguageCode()?.takeIf { it.isNotEmpty() }?.let { Locale.forLanguageTag(it) }
            ?: systemLocale

    /**
     * The system's language changed: the app follows it unless the user checked one.
     */
    fun onLocaleChanged() {
        systemLocale = Locale.getDefault()
    }
}

/**
 * The app's language manager.
 */
fun AppComponent.languageManager(): LocaleManager = LocaleManager
