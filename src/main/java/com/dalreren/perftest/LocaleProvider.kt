package com.dalreren.perftest

import java.util.Locale

/**
 * The locale for text the app makes for itself (file signatures, keys), the same on every
 * device whatever language the user picked.
 */
class LocaleProvider private constructor() {

    fun getLocale(): Locale = Locale.ROOT

    companion object {
        val instance: LocaleProvider = LocaleProvider()
    }
}
