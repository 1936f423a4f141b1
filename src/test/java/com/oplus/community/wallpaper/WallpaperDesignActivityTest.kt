/*
 * Runs the wallpaper flow from start to finish against a local server that this test starts and
 * stops. It signs in, publishes a blue watermark file and an operate item for the "wallpaper"
 * area, then opens the event home and ticks its privacy box. It answers the picker with a gallery
 * photo that the shadow content resolver serves, and builds the design page from the intent the
 * home started. On that page it checks that generating is refused until a watermark is chosen,
 * that the chosen watermark is marked, and that the generated file has the photo's size and shows
 * blue pixels.
 */
package com.oplus.community.wallpaper

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.checkbox.COUICheckBox
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.MediaTypes
import com.dalreren.perftest.PickResult
import com.oplus.community.StartHarness
import com.oplus.community.server.OcsArea
import com.oplus.community.server.OperateArea
import com.oplus.community.wallpaper.ui.entity.WallpaperResult
import com.oplus.microfiche.entity.ResultMedia
import com.platform.usercenter.account.ams.AcLocalAccounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/**
 * A photo picked on the wallpaper event home opens the design page, which offers the event's
 * watermarks, refuses to generate before one is chosen, marks the chosen one and makes the
 * wallpaper on the device (native graphics: the photo is decoded with ImageDecoder's sample size),
 * which the result page shows.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WallpaperDesignActivityTest {

    @Test
    fun aPickedPhotoOffersTheEventsWatermarks() {
        // The server is started before the try, so the finally block stops it even when an
        // assertion or a timeout fails the case.
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            // The access token from the local sign-in is saved through AppConfig before any page
            // is built.
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            // The file is a solid blue image 40 wide and 10 high, and the value returned here
            // becomes the watermark's url below.
            val mark = OcsArea.publishFile(server, "wallpaper", "mark.png", "image/png", image(40, 10, "png", java.awt.Color.BLUE))
            // The item lists one watermark, named "Classic", so the design list later holds
            // exactly one row; "buttonText" is the text the home's button waits to show.
            OperateArea.publish(server.store, "wallpaper", mapOf("action" to "watermark", "content" to "Make a wallpaper", "buttonText" to "Make mine",
                "sampleWallpapers" to listOf(mapOf("id" to 7, "url" to "")), "watermarks" to listOf(mapOf("id" to 1, "name" to "Classic", "url" to mark)),
                "postArgument" to mapOf("circleId" to 1, "content" to "My wallpaper")))
            val home = Robolectric.buildActivity(WallpaperHomeActivity::class.java, Intent(app, WallpaperHomeActivity::class.java)).setup().get()
            val create = home.findViewById<TextView>(R.id.createButton)
            // The button shows "Make mine" only once the published item has reached the home, so
            // this is the signal that loading is done.
            waitFor { create.text.toString() == "Make mine" }
            // The box is ticked before the click, because the home starts no picker while the
            // agreement is unchecked.
            home.findViewById<COUICheckBox>(R.id.privacyCheckBox).isChecked = true
            create.performClick()
            ShadowLooper.idleMainLooper()
            // The picker intent is kept because receiveResult needs it to route the answer, and
            // clearing the list afterwards leaves the later peek only the activity that the pick
            // starts.
            val picker = shadowOf(home).nextStartedActivityForResult
            shadowOf(home).clearNextStartedActivities()
            // The photo is the device gallery's: read through the content resolver.
            val photo = Uri.parse("content://gallery/photos/1")
            // The photo is an orange JPEG, 300 by 600, and the generated wallpaper is later
            // compared with that size.
            val jpeg = image(300, 600, "jpg")
            // Each time the uri is opened, the supplier returns a new stream over the same bytes,
            // so the app can read the photo more than once.
            shadowOf(app.contentResolver).registerInputStreamSupplier(photo) { jpeg.inputStream() }
            // The picker answers as the gallery does (its pick result) and as the system's photo picker does (the photo's uri).
            val picked = PickResult(false, listOf(ResultMedia(photo, MediaTypes.MediaKind.IMAGE))).toIntent(Intent()).setData(photo)
            // RESULT_OK with both the pick result extras and the data uri is delivered to the home
            // as the answer to the picker request.
            shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, picked)
            // The home opens the design page only after it has handled the result, so this waits
            // until some activity has been started.
            waitFor { shadowOf(home).peekNextStartedActivity() != null }
            // The design page is built from the very intent the home started, so it receives the
            // home's extras.
            val design = Robolectric.buildActivity(WallpaperDesignActivity::class.java, opened(home, WallpaperDesignActivity::class.java)).setup().get()

            val watermarks = design.findViewById<RecyclerView>(R.id.listWatermark)
            // A count of 1 matches the single watermark that was published.
            waitFor { watermarks.adapter?.itemCount == 1 }
            // A frame lays the sheet's list out.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // The first click comes before any watermark is chosen, so the toast is expected and
            // no activity may start.
            val generate = design.findViewById<Button>(R.id.generate)
            generate.performClick()
            waitFor { ShadowToast.getTextOfLatestToast() == "Not supported." }
            assertEquals("Not supported.", ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(design).peekNextStartedActivity())

            // Position 0 is "Classic"; the holder exists only after the list has been laid out,
            // which the idle above allows.
            val classic = watermarks.findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals("Classic", classic.findViewById<TextView>(R.id.watermarkName).text.toString())
            classic.performClick()
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // The holder is looked up again after the click, and its item view must report
            // selected.
            assertTrue(watermarks.findViewHolderForAdapterPosition(0)!!.itemView.isSelected)

            generate.performClick()
            waitFor { shadowOf(design).peekNextStartedActivity() != null }
            // The result page's intent carries the WallpaperResult whose uri points at the
            // generated file.
            val made = opened(design, WallpaperResultActivity::class.java)
            val wallpaper = made.getParcelableExtra<WallpaperResult>("key_wallpaper_result")!!
            val bitmap = app.contentResolver.openInputStream(wallpaper.uri)!!.use { BitmapFactory.decodeStream(it) }
            // 300 by 600 equals the photo's size, so the generated wallpaper keeps the photo's
            // dimensions.
            assertEquals(300 to 600, bitmap.width to bitmap.height)
            // The (blue) watermark is drawn on the (orange) photo.
            assertTrue(IntArray(300 * 600).also { bitmap.getPixels(it, 0, 300, 0, 0, 300, 600) }.any { android.graphics.Color.red(it) < 100 })
            // The result page is built from that same intent and must show its still preview.
            val result = Robolectric.buildActivity(WallpaperResultActivity::class.java, made).setup().get()
            waitFor { result.findViewById<View>(R.id.wallpaperPreview).visibility == View.VISIBLE }
        } finally {
            server.stop()
        }
    }

    /**
     * Takes the next started activity off the shadow's list, so each call returns a different one,
     * and asserts that its component is the expected class.
     */
    private fun opened(from: android.content.ContextWrapper, type: Class<*>): Intent {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return intent
    }

    /**
     * Draws a solid image of the given size and colour, orange by default, writes it through
     * ImageIO in the named format to a temp file, and returns the file's bytes after deleting it.
     */
    private fun image(width: Int, height: Int, format: String, color: java.awt.Color = java.awt.Color.ORANGE): ByteArray {
        val file = File.createTempFile("image", ".$format")
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB).apply {
            createGraphics().apply { this.color = color; fillRect(0, 0, width, height) }
        }, format, file)
        return file.readBytes().also { file.delete() }
    }

    /**
     * Checks the condition before idling, so a condition that already holds returns at once.
     * Otherwise it idles the main looper every 10 ms and throws after 20 s, with the latest toast
     * in the message.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out; toast: ${ShadowToast.getTextOfLatestToast()}" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
