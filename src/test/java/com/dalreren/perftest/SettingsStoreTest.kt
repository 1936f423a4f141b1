/*
 * Writes a plain long setting and an encrypted token through SettingsStore, then reads a copy of
 * the preferences file through a fresh DataStore, as the next app start would. The copy must hold
 * the long unchanged and the token in a form that differs from the plain text but decrypts with
 * KeystoreEncryptor. SettingsStore itself must then still return both values.
 */
package com.dalreren.perftest

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsStoreTest {

    @Test
    fun settingsAndEncryptedTokenSurviveARestart() {
        val app = RuntimeEnvironment.getApplication()
        SettingsStore.initialize(app)
        SettingsStore.putValue("key_agreed_user_agreement_version", 3L)
        SettingsStore.putEncryptedStringSync(app, "account_token", "token-1")

        // What the next start reads: a copy of the preferences file, opened afresh, and the token
        // through the app's keystore key.
        val copy = File(app.filesDir, "datastore/oplus_community_preferences.preferences_pb")
            .copyTo(File(app.cacheDir, "restart.preferences_pb"))
        // Opening a copy avoids a second active DataStore on the live file, which DataStore does
        // not allow within one process.
        val stored = runBlocking { PreferenceDataStoreFactory.create { copy }.data.first() }
        assertEquals(3L, stored[longPreferencesKey("key_agreed_user_agreement_version")])
        val encrypted = stored[stringPreferencesKey("account_token")]!!
        // The stored string differs from the plain token, so the token is not saved readable.
        assertNotEquals("token-1", encrypted)
        assertEquals("token-1", KeystoreEncryptor.instance.decryptString(app, encrypted))
        // 0L is the fallback, so reading back 3L proves that the stored value was found.
        assertEquals(3L, SettingsStore.getValue("key_agreed_user_agreement_version", 0L))
        assertEquals("token-1", SettingsStore.getDecryptedString(app, "account_token", ""))
    }
}
