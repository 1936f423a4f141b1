/*
 * Creates a public and a private circle, each through the cover flow as the system would answer
 * it. Clicking the cover must start an ACTION_PICK_IMAGES request, answered with an 8×8 PNG, and
 * then a CROP request, answered with a 6×6 PNG. Done stays disabled until the cropped cover
 * arrives and goes disabled again for an empty introduction. After done, the test reads the circle
 * from the server's store, checks type 1 for public and 0 for private, and compares the upload's
 * bytes with the cropped file. Both rounds run from the same all-circles activity.
 */
package com.oplus.community.circle

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.RouteBuilder
import com.dalreren.perftest.globalPresenter
import com.oplus.community.StartHarness
import com.oplus.community.server.CircleArea
import com.oplus.community.server.OcsArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * Creating a circle with a cover picked in the photo picker and cropped in the album app
 * (both the device's, answered here as the system would): done stays disabled without a cover or
 * with an empty introduction; a public and a private circle reach the server with the cropped
 * cover and their privacy.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CreateCircleCoverTest {

    @Test
    fun aPickedCoverCreatesAPublicAndAPrivateCircle() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            AppComponent.instance.globalPresenter.fetchGlobalSettings()
            // This waitFor returns the first non-null value, so it ends when getGlobalSetting
            // yields settings.
            waitFor { AppComponent.instance.globalPresenter.getGlobalSetting() }
            // Storage read permission is granted before any picker is started.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
            RouteBuilder.build("circle/allList").navigate(app)
            val all = Robolectric.buildActivity(CircleAllListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

            for ((name, public) in listOf("Moon watchers" to true, "Quiet readers" to false)) {
                shadowOf(all).clickMenuItem(R.id.menu_create_circle)
                val activity = Robolectric.buildActivity(CreateCircleActivity::class.java, shadowOf(all).nextStartedActivity).setup().get()
                activity.findViewById<EditText>(R.id.input_name).setText(name)
                val intro = activity.findViewById<EditText>(R.id.input_intro)
                intro.setText("We meet on Fridays")
                activity.findViewById<EditText>(R.id.input_reason).setText("A club")
                activity.findViewById<SwitchCompat>(R.id.switch_public).isChecked = public
                val done = shadowOf(activity).optionsMenu.findItem(R.id.menu_done)
                // Name, introduction and reason are filled but no cover is set yet, so done must
                // be disabled.
                assertFalse(done.isEnabled)

                activity.findViewById<View>(R.id.cover).performClick()
                // Each poll takes the next intent started for a result and keeps it only if it is
                // the picker; other intents are consumed and dropped.
                val picker = waitFor { shadowOf(activity).nextStartedActivityForResult?.takeIf { it.intent.action == MediaStore.ACTION_PICK_IMAGES } }
                shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(image("picked.png", 8)))
                val crop = waitFor { shadowOf(activity).nextStartedActivityForResult?.takeIf { it.intent.action == "com.android.camera.action.CROP" } }
                // The public flag in the file name keeps the two rounds' cropped files apart.
                val cropped = image("cropped-$public.png", 6)
                shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, Intent().setData(cropped))
                // takeIf turns false into null, so polling goes on until done is enabled.
                waitFor { done.isEnabled.takeIf { it } }
                intro.setText("")
                assertFalse(done.isEnabled)
                intro.setText("We meet on Fridays")
                shadowOf(activity).clickMenuItem(R.id.menu_done)

                waitFor { activity.isFinishing.takeIf { it } }
                // The store is read under its own monitor; single throws if no circle, or more
                // than one, has this name.
                val circle = synchronized(server.store) { CircleArea.tables(server.store).circles.values.single { it.name == name } }
                assertEquals(if (public) 1 else 0, circle.type)
                // The part of the avatar URL after OcsArea.FILES is the key into uploads; !! fails
                // the test when nothing was uploaded under it.
                val upload = OcsArea.tables(server.store).uploads[circle.avatar.substringAfter(OcsArea.FILES)]!!
                assertArrayEquals(File(cropped.path!!).readBytes(), upload.bytes)
            }
        } finally {
            AppConfig.reset()
            server.stop()
        }
    }

    private fun image(name: String, size: Int): Uri {
        val bytes = ByteArrayOutputStream().also { Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(bytes.toByteArray()) })
    }

    /**
     * Drains the main looper before each check, returns the first non-null result, and throws
     * "timed out" after 20 seconds, sleeping 10 ms between tries.
     */
    private fun <T : Any> waitFor(done: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            ShadowLooper.idleMainLooper()
            done()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(10)
        }
    }
}
