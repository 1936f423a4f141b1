/*
 * Uploads a small PNG from the app's cache directory through DefaultImageRepository, which is
 * built with the ImageService from ServiceRegistry, after wiring the server and saving a signed-in
 * token. The returned url, fileSize and the bytes fetched back from that url are compared with the
 * file. The first progress report must be 0.0.
 */
package com.dalreren.perftest

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import com.oplus.community.data.ocs.api.ImageService
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL

/**
 * Media upload: the repository has the server sign the upload, puts the file to the
 * presigned URL and hands back where the file now lives.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DefaultImageRepositoryTest {

    @Before
    fun setUp() {
        AppWiring.wire()
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
    }

    @Test
    fun anImageIsSignedPutToItsPresignedUrlAndServedFromThere() {
        val app = RuntimeEnvironment.getApplication()
        // A 4×3 ARGB bitmap compressed to PNG gives real image bytes without needing a resource
        // file.
        val bytes = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            .toByteArray()
        val file = File(app.cacheDir, "photo.png").apply { writeBytes(bytes) }
        val repository = DefaultImageRepository(app, ServiceRegistry.getService(ImageService::class.java))
        val progress = mutableListOf<Double>()

        // uploadImage reports progress through the trailing lambda, and every value is collected
        // for the last check.
        val image = (runBlocking { repository.uploadImage(Uri.fromFile(file)) { progress.add(it) } } as Result.Success).data

        assertTrue(image.url.startsWith(AppWiring.server.baseUrl))
        assertEquals(bytes.size.toLong(), image.fileSize)
        // Fetching the url over HTTP shows that the exact bytes were stored and are served back.
        assertArrayEquals(bytes, URL(image.url).readBytes())
        // Only the first report is checked, and the delta of 0.0 makes it an exact match.
        assertEquals(0.0, progress.first(), 0.0)
    }
}
