/*
 * Starts the image viewer's loader by hand and rewrites the seeded thread so its content holds an
 * img tag pointing at attachment 77. Attachment 77 is given the url of a file published on the
 * server. The test opens the page, taps the image row and checks that the started intent targets
 * GalleryActivity. Building that activity from the intent, it waits for a visible MotionPhotoView
 * anywhere in its window.
 */
package com.oplus.community.circle

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import com.github.piasy.biv.BigImageViewer
import com.oplus.community.GlideParamsInitializer
import com.oplus.community.circle.ArticlePage.find
import com.oplus.community.circle.ArticlePage.open
import com.oplus.community.circle.ArticlePage.texts
import com.oplus.community.circle.ArticlePage.waitFor
import com.oplus.community.motion.view.view.MotionPhotoView
import com.oplus.community.screens.GalleryActivity
import com.oplus.community.server.CommunityServer
import com.oplus.community.server.OcsArea
import com.oplus.community.server.ThreadArea
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** O8: a motion photo in an article opens in the viewer, which shows it in its motion photo view. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ArticleMotionPhotoTest {

    private val server: CommunityServer = ArticlePage.signIn()

    @After
    fun stop() = server.stop()

    @Test
    fun aMotionPhotoOpensInTheViewersMotionView() {
        // What the manifest's startup provider runs (Robolectric starts no providers): the image viewer's loader.
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(GlideParamsInitializer::class.java)
        // The wait ends once imageLoader() returns without throwing, that is, once the
        // initializer's work has taken effect.
        waitFor { runCatching { BigImageViewer.imageLoader() }.isSuccess }
        val thread = ThreadArea.thread(server.store, ArticlePage.thread(server, "Golden hour").second)
        thread.content = "<p>From the walk.</p><img data-type=\"file\" data-value=\"77\" />"
        // The body is 64 bytes, 0 through 63, published as a JPEG whose url becomes the
        // attachment's url.
        val cover = OcsArea.publishFile(server, "thread", "live.jpg", "image/jpeg", ByteArray(64) { it.toByte() })
        // The attachment's id 77 matches the img tag's data-value, which is how the content refers
        // to it.
        thread.attachments = CommunityServer.gson.toJsonTree(listOf(mapOf("id" to 77, "type" to 5, "url" to cover, "width" to 4, "height" to 3)))
        val activity = open(thread.id)
        val list = activity.findViewById<RecyclerView>(R.id.article_recycler_view)
        waitFor { "From the walk." in texts(list) && list.findViewById<View>(R.id.image) != null }

        list.findViewById<View>(R.id.image).performClick()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(GalleryActivity::class.java.name, intent.component?.className)
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, intent).setup().get()
        waitFor { find(gallery.window.decorView, MotionPhotoView::class.java)?.visibility == View.VISIBLE }
    }
}
