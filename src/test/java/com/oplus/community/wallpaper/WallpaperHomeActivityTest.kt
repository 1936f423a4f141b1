/*
 * Publishes an operate item with two sample wallpapers and opens the wallpaper home against a
 * local server. It waits until the button text and the flipper's two samples are shown and checks
 * that the event text is present. A click with the privacy box unchecked must start no activity
 * for result and must leave the stored agreement flag false. After the box is checked, the same
 * click starts the picker and the flag becomes true.
 */
package com.oplus.community.wallpaper

import android.content.Intent
import android.view.View
import android.widget.AdapterViewFlipper
import android.widget.TextView
import com.coui.appcompat.checkbox.COUICheckBox
import com.dalreren.perftest.SettingsStore
import com.oplus.community.StartHarness
import com.oplus.community.server.OperateArea
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * The wallpaper event home shows the event the server (its stand-in) publishes, and opens the
 * photo picker only once the privacy agreement is checked.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WallpaperHomeActivityTest {

    @Test
    fun theEventShowsAndThePickerOpensOnlyAfterTheAgreement() {
        val server = StartHarness.startServer()
        try {
            // The two entries in "sampleWallpapers" are what make the flipper's adapter count 2.
            OperateArea.publish(server.store, "wallpaper", mapOf("action" to "watermark", "content" to "Make a wallpaper of your photo",
                "buttonText" to "Make mine", "sampleWallpapers" to listOf(mapOf("id" to 1, "url" to ""), mapOf("id" to 2, "url" to "")),
                "watermarks" to listOf(mapOf("id" to 1, "name" to "Classic", "url" to ""))))
            val app = RuntimeEnvironment.getApplication()
            val activity = Robolectric.buildActivity(WallpaperHomeActivity::class.java, Intent(app, WallpaperHomeActivity::class.java)).setup().get()
            val button = activity.findViewById<TextView>(R.id.createButton)

            // Both conditions are waited for together, since the button text alone does not show
            // that the samples have been bound.
            waitFor { button.text.toString() == "Make mine" && activity.findViewById<AdapterViewFlipper>(R.id.wallpaperFlipper).adapter?.count == 2 }
            assertEquals(2, activity.findViewById<AdapterViewFlipper>(R.id.wallpaperFlipper).adapter.count)
            assertNotNull(findText(activity, "Make a wallpaper of your photo"))

            button.performClick()
            ShadowLooper.idleMainLooper()
            // A null result means the click started no activity for result.
            assertNull(shadowOf(activity).nextStartedActivityForResult)
            // The default of false is returned while the key has never been written.
            assertFalse(SettingsStore.getValue("key_agreed_wallpaper_agreement", false))

            activity.findViewById<COUICheckBox>(R.id.privacyCheckBox).isChecked = true
            button.performClick()
            ShadowLooper.idleMainLooper()
            assertNotNull(shadowOf(activity).nextStartedActivityForResult)
            // The flag is polled rather than asserted at once, so that it may be written after the
            // click returns.
            waitFor { SettingsStore.getValue("key_agreed_wallpaper_agreement", false) }
        } finally {
            server.stop()
        }
    }

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT matches any text view in the window whose text
     * contains the string, ignoring case, and returns the first match or null.
     */
    private fun findText(activity: WallpaperHomeActivity, text: String): View? {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.firstOrNull()
    }

    /**
     * Same loop as the other wallpaper tests: the condition is checked first, the looper is idled
     * every 10 ms, and the loop throws after 20 s.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
