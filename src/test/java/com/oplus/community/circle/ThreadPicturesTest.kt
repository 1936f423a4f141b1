package com.oplus.community.circle

import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.DefaultImageRepository
import com.dalreren.perftest.DefaultPublisherRepository
import com.dalreren.perftest.PostParams
import com.dalreren.perftest.Result
import com.dalreren.perftest.ServiceRegistry
import com.oplus.community.circle.ArticlePage.open
import com.oplus.community.circle.ArticlePage.waitFor
import com.oplus.community.common.entity.AttachmentBody
import com.oplus.community.data.ocs.api.ImageService
import com.oplus.community.server.CircleArea
import com.oplus.community.server.CommunityServer
import com.oplus.microfiche.ui.MediaPickerTest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * A moment's pictures on the thread page: the two pictures uploaded and published with the
 * moment load from the server stand-in that holds them.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ThreadPicturesTest {

    private lateinit var server: CommunityServer

    @Before
    fun signIn() {
        server = ArticlePage.signIn()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun aMomentsTwoPicturesShowOnItsPage() {
        // Uploaded and registered as the editor does, then published as a moment.
        val ids = photos(2).map { upload(it) }
        val params = PostParams(content = "Two views of the bay", attachmentList = ids.map { AttachmentBody(it) })
        params.circleId = CircleArea.tables(server.store).circles.values.first { it.name == "Tips and tricks" }.id
        val threadId = (runBlocking { DefaultPublisherRepository().publishMoment(params) } as Result.Success).data.toLong()

        val page = open(threadId).findViewById<View>(R.id.container)
        waitFor({ "red pictures: ${redPictures(page)}" }) { redPictures(page) == 2 }
    }

    /** [count] red photos in the device's media store, as the media picker hands them over. */
    private fun photos(count: Int): List<Uri> {
        Robolectric.setupContentProvider(MediaPickerTest.TestMediaStore::class.java, "media").fill(count)
        return (0 until count).map { i ->
            File(RuntimeEnvironment.getApplication().cacheDir, "photo$i.png").outputStream().use {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i + 1L)
        }
    }

    /** The attachment id of [photo], uploaded and registered through the app's image repository. */
    private fun upload(photo: Uri): Long {
        val images = DefaultImageRepository(RuntimeEnvironment.getApplication(), ServiceRegistry.getService(ImageService::class.java))
        val uploaded = (runBlocking { images.uploadImage(photo) } as Result.Success).data
        return (runBlocking { images.getAttachmentIds(arrayOf(uploaded.convertToImageResult(null))) } as Result.Success).data.single().toLong()
    }

    /** The image views on [page] that show a loaded red picture, after a frame, laid out as on a phone. */
    private fun redPictures(page: View): Int {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        return count(page)
    }

    private fun count(view: View): Int {
        if (view is RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 4000)
        }
        return when (view) {
            is ImageView -> if ((view.drawable as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) == Color.RED } == true) 1 else 0
            is ViewGroup -> (0 until view.childCount).sumOf { count(view.getChildAt(it)) }
            else -> 0
        }
    }
}
