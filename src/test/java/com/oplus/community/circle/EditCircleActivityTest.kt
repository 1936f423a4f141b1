/*
 * Uploads a red 8×8 cover through the image repository and creates a circle with it. The circle's
 * plaza page is opened through the router; the test waits for the founder's Edit circle item and
 * opens EditCircleActivity from it. The edit screen must first draw the red cover. The test then
 * checks that done follows the introduction's emptiness and answers the picker and crop requests
 * with a blue 6×6 PNG, waiting for blue to show. After done, it polls getCircleInfo until the
 * introduction has changed. It compares the stored avatar's upload bytes with the cropped file and
 * waits for the screen to finish.
 */
package com.oplus.community.circle

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.DefaultCircleRepository
import com.dalreren.perftest.DefaultImageRepository
import com.dalreren.perftest.Result
import com.dalreren.perftest.RouteBuilder
import com.dalreren.perftest.ServiceRegistry
import com.dalreren.perftest.dataOrNull
import com.oplus.community.StartHarness
import com.oplus.community.data.ocs.api.ImageService
import com.oplus.community.server.OcsArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * Editing a circle, opened from the circle page's menu, which offers it to the founder: an empty introduction leaves done
 * disabled; the screen shows the circle's current cover from the server; the owner writes a new
 * introduction and picks a new cover (the photo picker and the album app's crop answered as the
 * system would), which then shows, taps done, and the server keeps both; the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditCircleActivityTest {

    @Test
    fun theOwnerChangesTheIntroduction() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
            val repository = DefaultCircleRepository()
            val images = DefaultImageRepository(app, ServiceRegistry.getService(ImageService::class.java))
            // uploadCircleImage takes a trailing lambda, passed empty here; the url of its result
            // is the circle's first cover.
            val coverUrl = (runBlocking { images.uploadCircleImage(image("cover.png", 8, Color.RED)) {} } as Result.Success).data.url
            // The created circle's id comes back in data and is turned into a Long for the route's
            // key_circle_id.
            val circleId = (runBlocking { repository.createCircle("Night owls", coverUrl, "Late readers", false, "Reading club") } as Result.Success).data.toLong()

            RouteBuilder.build("circle/plaza").withLong("key_circle_id", circleId).navigate(app)
            val page = Robolectric.buildActivity(CirclePlazaActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            // texts gathers every TextView's text under the container, so this waits until the
            // circle's name is drawn.
            waitFor { "Night owls" in texts(page.findViewById(R.id.container)) }
            // The founder's menu offers Edit circle.
            waitFor { page.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_edit_circle)?.isVisible == true }
            shadowOf(page).clickMenuItem(R.id.menu_edit_circle)
            val activity = Robolectric.buildActivity(EditCircleActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
            val done = shadowOf(activity).optionsMenu.findItem(R.id.menu_done)
            val cover = activity.findViewById<ImageView>(R.id.cover)
            // A red centre pixel shows the screen loaded the circle's existing cover before any
            // edit.
            waitFor { colour(cover) == Color.RED }
            val intro = activity.findViewById<EditText>(R.id.input_intro)
            intro.setText("We read after midnight")
            // Done is read right after setText without waiting, so it must update as the text
            // changes.
            assertTrue(done.isEnabled)
            // An empty introduction disables done.
            intro.setText("")
            assertFalse(done.isEnabled)
            intro.setText("We read after midnight")
            activity.findViewById<View>(R.id.cover).performClick()
            // Not polled: the click must start the picker request before returning.
            val picker = shadowOf(activity).nextStartedActivityForResult
            assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.intent.action)
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(image("picked.png", 8)))
            // The crop request is started while the picker result is handled, so the looper is
            // drained once before reading it.
            ShadowLooper.idleMainLooper()
            val crop = shadowOf(activity).nextStartedActivityForResult
            assertEquals("com.android.camera.action.CROP", crop?.intent?.action)
            val cropped = image("cropped.png", 6, Color.BLUE)
            shadowOf(activity).receiveResult(crop!!.intent, Activity.RESULT_OK, Intent().setData(cropped))
            // Blue shows only once the crop result has been loaded into the cover view.
            waitFor { colour(cover) == Color.BLUE }
            shadowOf(activity).clickMenuItem(R.id.menu_done)

            // Each poll makes a blocking repository call; the loop ends once the server returns
            // the new introduction.
            waitFor { runBlocking { repository.getCircleInfo(circleId) }.dataOrNull?.introduction == "We read after midnight" }
            val avatar = runBlocking { repository.getCircleInfo(circleId) }.dataOrNull!!.avatar!!
            // The avatar URL's part after OcsArea.FILES is the uploads key; the stored bytes must
            // equal the cropped file's bytes.
            assertArrayEquals(File(cropped.path!!).readBytes(), OcsArea.tables(server.store).uploads[avatar.substringAfter(OcsArea.FILES)]!!.bytes)
            waitFor { activity.isFinishing }
            assertTrue(activity.isFinishing)
        } finally {
            AppConfig.reset()
            server.stop()
        }
    }

    /**
     * The colour defaults to transparent; eraseColor fills the whole bitmap before it is written
     * as PNG.
     */
    private fun image(name: String, size: Int, colour: Int = Color.TRANSPARENT): Uri {
        val bytes = ByteArrayOutputStream().also { Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(bytes.toByteArray()) })
    }

    /** The centre pixel of what [view] shows, after a frame. */
    private fun colour(view: ImageView): Int? {
        // Advances the main looper by one 16 ms frame so a pending image load can post; returns
        // null when the view holds no BitmapDrawable, and a 6×6 bitmap is sampled at (3, 3).
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        return (view.drawable as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) }
    }

    /**
     * Depth-first list of every TextView's text under view, empty texts included, in child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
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
