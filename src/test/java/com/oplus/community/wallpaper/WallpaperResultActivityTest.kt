package com.oplus.community.wallpaper

import android.app.WallpaperManager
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
import com.dalreren.perftest.CircleItem
import com.oplus.community.publisher.ui.fragment.thread.MomentPostFragment
import com.oplus.community.server.CircleArea
import com.oplus.community.publisher.ui.activity.PublishArticleActivity
import com.platform.usercenter.account.ams.AcLocalAccounts
import org.junit.Assert.assertEquals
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
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * The result page, opened by its route with what the design page hands on (a wallpaper made
 * in the app's wallpaper folder), shows the still wallpaper, saves it to the device's pictures, sets
 * it as the wallpaper (with no system cropper here, through the wallpaper manager), shares it,
 * opens the editor to post it in the campaign's circle and topic, and leads back to the event home.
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
            val circle = CircleArea.tables(server.store).circles.values.single { it.name == "Photography" }
            // What the design page hands on: the wallpaper made in the app's wallpaper folder.
            val made = File(getWallpaperDirectory(app), "made.jpg").apply { writeBytes(image(300, 600, "jpg")) }
            val uri = FileProvider.getUriForFile(app, app.packageName + ".fileProvider", made)
            RouteBuilder.build("wallpaper/result")
                .putParcelable("key_wallpaper_result", WallpaperResult(uri, "image/jpeg", false))
                .putParcelable("key_post_argument", PostArgument(circle.id, "7", "Never Settle", "My wallpaper"))
                .navigate(app)
            val result = Robolectric.buildActivity(WallpaperResultActivity::class.java, opened(app, WallpaperResultActivity::class.java)).setup().get()

            val still = result.findViewById<ImageView>(R.id.wallpaperPreview)
            waitFor { result.findViewById<android.view.View>(R.id.motionPhotoPreview).visibility == android.view.View.GONE }
            assertEquals(android.view.View.VISIBLE, still.visibility)
            result.findViewById<Button>(R.id.saveButton).performClick()
            assertEquals(app.getString(com.oplus.community.resources.R.string.nova_community_image_save_success), ShadowToast.getTextOfLatestToast())
            result.findViewById<Button>(R.id.setWallpaperButton).performClick()
            val wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)!!
            assertEquals(300 to 600, wallpaper.width to wallpaper.height)
            shadowOf(result).clickMenuItem(R.id.action_share)
            val shared = shadowOf(result).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(uri.toString()))
            result.findViewById<Button>(R.id.publishButton).performClick()
            ShadowLooper.idleMainLooper()
            val editor = shadowOf(result).nextStartedActivity
            assertEquals(PublishArticleActivity::class.java.name, editor.component?.className)
            // The editor loads the moment as a wallpaper post: the wallpaper for its picture grid, in the campaign's circle and topic.
            shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO)
            // Not made visible: the host's image decoder reads no provider file, so what the rows load is checked, not drawn
            // (the grid takes the wallpaper once laid out).
            val moment = Robolectric.buildActivity(PublishArticleActivity::class.java, editor).create().start().resume().get()
                .supportFragmentManager.fragments.single { it is MomentPostFragment } as MomentPostFragment
            waitFor { moment.viewModel.threadItems.any { (it.content as? CircleItem)?.circleInfo?.name == "Photography" } }
            val images = moment.viewModel.attachmentState?.second
            assertEquals(listOf(uri) to "My wallpaper", images to moment.viewModel.draftContent)
            assertEquals("Never Settle", moment.viewModel.topicItemsLiveData.value!!.single().name)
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
