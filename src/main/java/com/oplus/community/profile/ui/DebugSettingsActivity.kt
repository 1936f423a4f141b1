package com.oplus.community.profile.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceDataStore
import androidx.preference.PreferenceFragmentCompat
import com.dalreren.perftest.SettingsStore
import com.dalreren.perftest.addFragment
import com.oplus.community.profile.R

/**
 * The debug settings that the profile menu's hidden item opens (route debug/settings): the values
 * the code reads under its debug keys, kept in the app's settings store.
 */
class DebugSettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            addFragment(android.R.id.content, DebugSettingsFragment())
        }
    }

    class DebugSettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            preferenceManager.preferenceDataStore = SettingsDataStore
            setPreferencesFromResource(R.xml.debug_settings_preferences, rootKey)
        }
    }

    /** Reads and writes the preferences in the app's settings store. */
    private object SettingsDataStore : PreferenceDataStore() {
        override fun getString(key: String, defValue: String?): String = SettingsStore.getValue(key, defValue ?: "")

        override fun putString(key: String, value: String?) = SettingsStore.putValue(key, value ?: "")

        override fun getBoolean(key: String, defValue: Boolean): Boolean = SettingsStore.getValue(key, defValue)

        override fun putBoolean(key: String, value: Boolean) = SettingsStore.putValue(key, value)
    }
}
