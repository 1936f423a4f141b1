/*
 * Checks that the bounce screen starts open and is finishing after 150 ms of main-looper time. A
 * local server runs for the duration of the test.
 */
package com.oplus.community.screens

import com.oplus.community.StartHarness
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The share-to-login bounce screen shows its toolbar and closes itself shortly after it first shows.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TransferLoginActivityTest {

    @Test
    fun theBounceScreenClosesShortlyAfterItShows() {
        val server = StartHarness.startServer()
        // With lazy application loading on, this call creates the application before the activity
        // is built.
        RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(TransferLoginActivity::class.java).setup().get()
        assertFalse(activity.isFinishing)

        // Advances the main looper's clock by 150 ms and runs everything that falls due, including
        // the delayed close.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS)
        assertTrue(activity.isFinishing)
        server.stop()
    }
}
