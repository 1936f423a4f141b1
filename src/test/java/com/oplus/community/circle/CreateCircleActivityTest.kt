/*
 * Walks circle creation from the all-circles page once global settings have loaded. The create
 * menu opens CreateCircleActivity, where the name "photography" must show the duplicate error
 * after the field loses focus and a new name clears it. The cover is set straight on the
 * fragment's circleState by reflection instead of through the picker. Done is checked enabled,
 * disabled for an empty name, then tapped. The screen must finish with the review toast, and
 * checkCircleName for the new name must then return false. AppConfig is reset and the server
 * stopped in finally.
 */
package com.oplus.community.circle

import android.graphics.Bitmap
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.DefaultCircleRepository
import com.dalreren.perftest.globalPresenter
import com.dalreren.perftest.ObservableCircleInfo
import com.dalreren.perftest.RouteBuilder
import com.oplus.community.StartHarness
import com.platform.usercenter.account.ams.AcLocalAccounts
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.oplus.community.resources.R as ResR

/**
 * Creating a circle from the all-circles page's create menu: a taken name shows the app's
 * duplicate message and an empty one disables done; a free name with an introduction, a reason
 * and a cover is sent (the cover uploaded), the server holds the circle and the screen closes
 * with the review notice.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CreateCircleActivityTest {

    @Test
    fun aTakenNameIsRefusedAndAFreeOneCreatesTheCircle() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            // Settings are fetched and awaited before any screen opens; the wait ends once
            // getGlobalSetting is non-null.
            AppComponent.instance.globalPresenter.fetchGlobalSettings()
            waitFor { AppComponent.instance.globalPresenter.getGlobalSetting() != null }

            RouteBuilder.build("circle/allList").navigate(app)
            val all = Robolectric.buildActivity(CircleAllListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            shadowOf(all).clickMenuItem(R.id.menu_create_circle)
            val activity = Robolectric.buildActivity(CreateCircleActivity::class.java, shadowOf(all).nextStartedActivity).setup().get()

            val name = activity.findViewById<EditText>(R.id.input_name)
            // Focus is taken and then cleared around each name, so the screen sees the field lose
            // focus holding the new text before the error line is awaited.
            name.requestFocus()
            name.setText("photography")
            name.clearFocus()
            val duplicate = app.getString(ResR.string.nova_community_circle_name_duplicate)
            waitFor { activity.findViewById<TextView>(R.id.error_name).text?.toString() == duplicate }

            name.requestFocus()
            name.setText("Night owls")
            name.clearFocus()
            waitFor { activity.findViewById<TextView>(R.id.error_name).text.isNullOrEmpty() }
            activity.findViewById<EditText>(R.id.input_intro).setText("Late readers")
            activity.findViewById<EditText>(R.id.input_reason).setText("A reading club")
            // The picker and its crop are the device's: their result, a picture, is put in place.
            val fragment = activity.supportFragmentManager.fragments.first()
            // Reflection reads the private circleState field of the first fragment; renaming that
            // field or adding a fragment before it breaks this line.
            val state = fragment.javaClass.getDeclaredField("circleState").apply { isAccessible = true }.get(fragment) as ObservableCircleInfo
            state.coverUri.set(cover())
            // The item is read once and isEnabled is read again after each change, so it must
            // follow the screen's live state without waiting.
            val done = shadowOf(activity).optionsMenu.findItem(R.id.menu_done)
            assertTrue(done.isEnabled)
            // An empty name disables done.
            name.setText("")
            assertFalse(done.isEnabled)
            name.setText("Night owls")
            shadowOf(activity).clickMenuItem(R.id.menu_done)

            waitFor { activity.isFinishing && ShadowToast.getTextOfLatestToast() == app.getString(ResR.string.nova_community_circle_wait_for_review) }
            assertEquals(app.getString(ResR.string.nova_community_circle_wait_for_review), ShadowToast.getTextOfLatestToast())
            // The cast to Result.Success fails the test if the name check request itself fails.
            assertEquals(false, runBlocking { DefaultCircleRepository().checkCircleName("Night owls") }.let { (it as com.dalreren.perftest.Result.Success).data })
        } finally {
            AppConfig.reset()
            server.stop()
        }
    }

    /**
     * Writes a blank 8×8 PNG to the cache and returns its file URI for circleState.
     */
    private fun cover(): Uri {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "cover.png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /**
     * Checks done before each wait, drains the main looper and sleeps 10 ms between tries, and
     * throws "timed out" from check once 20 seconds pass.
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
