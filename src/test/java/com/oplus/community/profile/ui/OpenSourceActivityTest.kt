package com.oplus.community.profile.ui

import android.widget.TextView
import com.oplus.community.profile.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * Open-source licences (PR11): the page shows the licences text the app ships.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OpenSourceActivityTest {

    @Test
    fun thePageShowsTheLicences() {
        val activity = Robolectric.buildActivity(OpenSourceActivity::class.java).setup().get()
        val content = activity.findViewById<TextView>(R.id.content)
        val deadline = System.currentTimeMillis() + 10_000
        while (content.text.isEmpty()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }

        assertTrue(content.text.contains("Apache License 2.0"))
    }
}
