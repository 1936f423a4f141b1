/*
 * Checks that a closed global notice stays hidden while its saved hide time is less than a day
 * old, and counts as expired once it is older, using times 23 and 25 hours in the past.
 */
package com.dalreren.perftest

import android.app.Application
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GlobalNoticeStoreTest {

    private fun hideAt(time: Long) {
        GlobalNoticeStore.saveHideTime(time)
        // The store writes in the background.
        while (SettingsStore.getValue("key_close_global_notice", 0L) != time) Thread.sleep(10)
    }

    @Test
    fun aClosedNoticeStaysHiddenForOneDay() {
        // The settings store must be initialized with the application before hideAt writes to it
        // and polls it.
        SettingsStore.initialize(RuntimeEnvironment.getApplication())
        // One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
        val hour = 60 * 60 * 1000L
        hideAt(System.currentTimeMillis() - 23 * hour)
        assertFalse(GlobalNoticeStore.isHideTimeExpired())
        hideAt(System.currentTimeMillis() - 25 * hour)
        assertTrue(GlobalNoticeStore.isHideTimeExpired())
    }
}
