package com.dalreren.perftest

import android.content.Context

/**
 * Holds the application context for the stores that are objects (SettingsStore,
 * PreferencesRepository): SettingsStore.initialize sets it at the start of the app.
 */
object ContextProvider {

    lateinit var context: Context
        private set

    fun initialize(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
