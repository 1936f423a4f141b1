package com.oplus.community.wallpaper

import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.RouteBuilder
import com.dalreren.perftest.SettingsStore
import com.dalreren.perftest.getWallpaperDirectory
import androidx.core.content.FileProvider
import com.oplus.community.wallpaper.ui.entity.PostArgument
import com.oplus.community.wallpaper.ui.entity.WallpaperResult
import com.oplus.community.StartHarness
import com.platform.usercenter.account.ams.AcLocalAccounts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * The result page (W3), opened by its route with what the design page hands on (a wallpaper made
 * in the app's wallpaper folder), shows the still wallpaper, saves it to the device's pictures and
 * leads back to the event home. (Setting it as the wallpaper is not run here: Robolectric 4.18.1's
 * wallpaper manager shadow names android.app.wallpaper.WallpaperDescription, an SDK 36 class that
 * SDK 35 lacks, so WallpaperManager cannot load.)
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WallpaperResultActivityTest {

    @Test
    fun theResultIsSavedAndLeadsBackToTheEvent() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            SettingsStore.putValue("already_logged", true)
            // What the design page hands on: the wallpaper made in the app's wallpaper folder.
            val made = File(getWallpaperDirectory(app), "made.jpg").apply { writeBytes(image(300, 600, "jpg")) }
            val uri = FileProvider.getUriForFile(app, app.packageName + ".fileProvider", made)
            RouteBuilder.build("wallpaper/result")
                .putParcelable("key_wallpaper_result", WallpaperResult(uri, "image/jpeg", false))
                .putParcelable("key_post_argument", PostArgument(1, null, null, "My wallpaper"))
                .navigate(app)
            val result = Robolectric.buildActivity(WallpaperResultActivity::class.java, opened(app, WallpaperResultActivity::class.java)).setup().get()

            val still = result.findViewById<ImageView>(R.id.wallpaperPreview)
            waitFor { result.findViewById<android.view.View>(R.id.motionPhotoPreview).visibility == android.view.View.GONE }
            assertEquals(android.view.View.VISIBLE, still.visibility)
            result.findViewById<Button>(R.id.saveButton).performClick()
            assertEquals(app.getString(com.oplus.community.resources.R.string.nova_community_image_save_success), ShadowToast.getTextOfLatestToast())
            result.findViewById<Button>(R.id.backButton).performClick()
            ShadowLooper.idleMainLooper()
            val back = shadowOf(result).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            assertEquals(WallpaperHomeActivity::class.java.name, back.component?.className)
        } finally {
            server.stop()
        }
    }

    private fun opened(from: android.content.ContextWrapper, type: Class<*>): Intent {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return intent
    }

    private fun image(width: Int, height: Int, format: String): ByteArray {
        val file = File.createTempFile("image", ".$format")
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB).apply {
            createGraphics().apply { color = java.awt.Color.ORANGE; fillRect(0, 0, width, height) }
        }, format, file)
        return file.readBytes().also { file.delete() }
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out; toast: ${ShadowToast.getTextOfLatestToast()}" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
