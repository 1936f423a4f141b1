package com.oplus.community.screens

import android.view.View
import com.dalreren.perftest.AppConfig
import com.oplus.community.StartHarness
import com.oplus.community.common.ui.widget.StateLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The site selection a domestic build with a site split opens first: choosing a site and agreeing
 * to its terms stores the site and goes on to the splash screen.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SiteSelectionActivityTest {

    @Test
    fun choosingTheUsSiteAndAgreeingStoresItAndGoesOn() {
        val server = StartHarness.startServer()
        try {
            val activity = Robolectric.buildActivity(SiteSelectionActivity::class.java).setup().get()
            ShadowLooper.idleMainLooper()
            // Signed out: no waiting for the account's region, the choice shows at once.
            assertEquals(StateLayout.STATE_CONTENT, activity.findViewById<StateLayout>(R.id.state_layout).state)
            val global = activity.findViewById<View>(R.id.cl_site_global)
            val us = activity.findViewById<View>(R.id.cl_site_us)
            us.performClick()
            assertTrue(us.isSelected)
            assertFalse(global.isSelected)
            assertNull(AppConfig.getSelectedSite())

            activity.findViewById<View>(R.id.tv_site_selection_confirm).performClick()
            ShadowLooper.idleMainLooper()
            ShadowDialog.getLatestDialog().findViewById<View>(com.oplus.community.resources.R.id.confirm_button).performClick()
            ShadowLooper.idleMainLooper()

            // The settings store writes off the main thread: wait a while for the choice.
            repeat(400) { if (AppConfig.getSelectedSite() == null) Thread.sleep(50) }
            assertEquals(AppConfig.SITE_US, AppConfig.getSelectedSite())
            assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
            assertTrue(activity.isFinishing)
        } finally {
            server.stop()
        }
    }
}
