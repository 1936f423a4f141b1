/*
 * Checks the image gallery end to end. Setup starts the local server and runs the image viewer's
 * startup initializer by hand, then waits until the viewer's loader is ready. The test opens a
 * preview of two server-hosted images from a host screen and captures the gallery intent. It
 * starts the gallery from that intent, pages through it and checks the position title, then
 * deletes images until the gallery finishes.
 */
package com.oplus.community.screens

import android.content.Intent
import androidx.startup.AppInitializer
import androidx.viewpager2.widget.ViewPager2
import com.github.piasy.biv.BigImageViewer
import com.oplus.community.GlideParamsInitializer
import com.dalreren.perftest.CircleNavigator
import com.oplus.community.StartHarness
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.search.SearchActivity
import com.oplus.community.server.CommunityServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * The image viewer: a list's image opens the gallery through the app's navigator and its route
 * (gallery/activity); the pages show their position and the delete menu removes the current one.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GalleryActivityTest {

    /**
     * A new server is started before each test and stopped after it.
     */
    private lateinit var server: CommunityServer

    @Before
    fun setUp() {
        server = StartHarness.startServer()
        // What the manifest's startup provider runs (Robolectric starts no providers); it sets up
        // the image viewer off the main thread.
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(GlideParamsInitializer::class.java)
        val end = System.currentTimeMillis() + 20_000
        // The loader throws until the background setup has finished. Polling every 20 ms for at
        // most 20 s turns that failure into a wait, not an error.
        while (runCatching { BigImageViewer.imageLoader() }.isFailure && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun anImageOpensTheGalleryWhichPagesAndDeletes() {
        // Any started activity can launch the preview. This one is only used as the context that
        // starts the gallery.
        val host = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        // Two images, "a" and "b", are served by the local server on its own port. The not-null
        // assertion fails fast if a URL is refused.
        val images = listOf("a", "b").map { AttachmentInfoDTO.ofUrl("http://127.0.0.1:${server.port}/$it.jpg")!! }
        // Index 0 makes the first image the starting page.
        CircleNavigator.openImagePreview(host, images, null, 0)
        // Robolectric records the start without launching anything, so the intent can be checked
        // and then reused.
        val intent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(GalleryActivity::class.java.name, intent.component?.className)

        // The extra is added to the captured intent before the gallery is built from it, so the
        // activity sees it at creation.
        intent.putExtra("features", 1)
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, intent).setup().get()
        val pager = gallery.findViewById<ViewPager2>(R.id.viewPager)
        // The pager's adapter is filled through posted work, so drain the main looper before
        // counting items.
        ShadowLooper.idleMainLooper()
        assertEquals(2, pager.adapter?.itemCount)
        // The title is the 1-based page over the total: page index 0 of 2 reads "1/2".
        assertEquals("1/2", gallery.title.toString())
        pager.currentItem = 1
        ShadowLooper.idleMainLooper()
        assertEquals("2/2", gallery.title.toString())

        // Deleting on page 2 removes the current image, leaving one item.
        shadowOf(gallery).clickMenuItem(com.oplus.community.common.ui.R.id.delete)
        ShadowLooper.idleMainLooper()
        assertEquals(1, pager.adapter?.itemCount)
        // Deleting the last remaining image closes the gallery. This is checked right away, with
        // no looper drain.
        shadowOf(gallery).clickMenuItem(com.oplus.community.common.ui.R.id.delete)
        assertEquals(true, gallery.isFinishing)
    }
}
