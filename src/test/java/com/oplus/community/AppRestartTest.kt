/*
 * Checks that a signed-in user and a setting written by the app survive a restart of the
 * application. A first App instance inserts the user and stores the agreement version. A second
 * App, attached to the first one's base context so it reads the same files, is then created. The
 * test waits until its service reports the user, then reads the settings file directly.
 */
package com.oplus.community

import android.content.Context
import androidx.datastore.preferences.core.PreferencesSerializer
import androidx.datastore.preferences.core.longPreferencesKey
import com.dalreren.perftest.SettingsStore
import com.oplus.community.common.entity.UserInfo
import java.io.File
import kotlinx.coroutines.runBlocking
import okio.buffer
import okio.source
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppRestartTest {

    @Test
    fun theSignedInUserAndTheSettingsWrittenByTheAppAreThereAfterARestart() = runBlocking {
        // Starting the server also writes its address into the settings file. This has to happen
        // before getApplication creates the app, which is why the application loads lazily.
        val server = StartHarness.startServer()
        try {
            val first = RuntimeEnvironment.getApplication() as App
            first.userDao.insert(UserInfo(7L, nickname = "Ann"))
            SettingsStore.putValue("key_agreed_user_agreement_version", 3L)

            // A new application over the same files builds its own graph and opens the database
            // again; its start reads the signed-in user back.
            val again = App()
            // attach is called by reflection with the first app's base context, so the new
            // instance opens the same database and settings files.
            ReflectionHelpers.callInstanceMethod<Any>(again, "attach", ClassParameter.from(Context::class.java, first.baseContext))
            again.onCreate()
            // The loop runs all 2000 rounds even after the user appears, sleeping 10 ms only while
            // currentUser is null. The wait is therefore at most about 20 seconds plus idling.
            repeat(2000) {
                ShadowLooper.idleMainLooper()
                if (again.service.currentUser == null) Thread.sleep(10)
            }
            assertEquals("Ann", again.service.currentUser?.nickname)

            // The settings are in the store's file, which the next process reads.
            val file = File(again.filesDir, "datastore/oplus_community_preferences.preferences_pb")
            // The file is decoded with PreferencesSerializer rather than a DataStore, so no second
            // store is opened on a file the app's store already uses.
            val stored = file.source().buffer().use { PreferencesSerializer.readFrom(it) }
            assertEquals(3L, stored[longPreferencesKey("key_agreed_user_agreement_version")])
        } finally {
            server.stop()
        }
    }
}
