/*
 * Checks that navigating to the splash download route runs a WorkManager job that fetches the
 * splash image and stores it for SplashManager. The test starts the app's server and serves a
 * five-byte picture from a local HttpServer on a free port. It navigates with that link, then
 * polls until a succeeded work item appears before reading the cached image back. Both servers are
 * stopped in finally.
 */
package com.dalreren.perftest

import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import com.oplus.community.StartHarness
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DownloadingImagesActionTest {

    @Test
    fun theDownloadActionCachesTheSplashImageThroughItsWorker() = runBlocking {
        val server = StartHarness.startServer()
        // The splash image's host (a CDN): one picture.
        val cdn = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Every request to /splash.webp gets a 200 and the five bytes of "image", matching the
            // declared length of 5.
            createContext("/splash.webp") { exchange ->
                exchange.sendResponseHeaders(200, 5)
                exchange.responseBody.use { it.write("image".toByteArray()) }
            }
            start()
        }
        try {
            val app = RuntimeEnvironment.getApplication()
            val link = "http://127.0.0.1:${cdn.address.port}/splash.webp"

            RouteBuilder.create("splash://action/downloading_images").withString("key_splash_image_link", link).navigate()
            val done = WorkQuery.fromStates(WorkInfo.State.SUCCEEDED)
            // Polls up to 2000 times and sleeps 10 ms only while no work has succeeded, so the
            // wait is about 20 s at most; after success the remaining rounds run without sleeping.
            repeat(2000) {
                // Idling the main looper lets queued main-thread callbacks run between checks.
                ShadowLooper.idleMainLooper()
                if (WorkManager.getInstance(app).getWorkInfos(done).get().isEmpty()) Thread.sleep(10)
            }

            // The cached file must hold exactly the bytes that the local host sent.
            assertEquals("image", SplashManager.getSplashImage()?.readText())
            assertTrue(SplashManager.isCurrentSplashUrl(link))
        } finally {
            cdn.stop(0)
            server.stop()
        }
    }
}
