package com.oplus.community.datastore.initializer

import android.content.Context
import androidx.startup.Initializer
import com.dalreren.perftest.SettingsStore

/**
 * App Startup's entry for the settings store: gives it the application context before the
 * initializers that read settings (GlideParamsInitializer) run.
 */
class DataStoreModuleInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        SettingsStore.initialize(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
