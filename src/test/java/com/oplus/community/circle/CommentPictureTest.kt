/*
 * Checks that a comment's attached picture is drawn in its row on the thread page. The test fills
 * a media provider with one entry, writes a red 40×30 PNG to the cache, uploads it through the
 * image repository and registers it for an attachment id. It then posts the comment with that
 * attachment. After opening the thread page, each poll lays the list out at phone size and counts
 * image views under an images_view container whose bitmap's centre pixel is red. Exactly one must
 * be found. NATIVE graphics mode gives bitmaps real pixels to read.
 */
package com.oplus.community.circle

import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.CreateArticleParams
import com.dalreren.perftest.DefaultArticleRepository
import com.dalreren.perftest.DefaultImageRepository
import com.dalreren.perftest.Result
import com.dalreren.perftest.ServiceRegistry
import com.oplus.community.circle.ArticlePage.open
import com.oplus.community.circle.ArticlePage.thread
import com.oplus.community.circle.ArticlePage.waitFor
import com.oplus.community.data.ocs.api.ImageService
import com.oplus.microfiche.ui.MediaPickerTest
import kotlinx.coroutines.runBlocking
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

/** A comment with a picture (A4, A7): its row on the thread page shows the picture the stand-in serves. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CommentPictureTest {

    @Test
    fun aCommentsPictureShowsInItsRow() {
        val server = ArticlePage.signIn()
        try {
            val (_, threadId) = thread(server, "Golden hour")
            // A red photo, uploaded and registered as the comment sheet does, then sent with the comment.
            val app = RuntimeEnvironment.getApplication()
            // Registers the test media provider under the "media" authority with one entry; the
            // upload below reads the image with id 1 through it.
            Robolectric.setupContentProvider(MediaPickerTest.TestMediaStore::class.java, "media").fill(1)
            File(app.cacheDir, "photo0.png").outputStream().use {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            val images = DefaultImageRepository(app, ServiceRegistry.getService(ImageService::class.java))
            val uploaded = (runBlocking { images.uploadImage(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1L)) } as Result.Success).data
            // getAttachmentIds gets one image result and must answer with one id, else single()
            // throws; the id is stored on uploaded before toAttachmentInfo reads it.
            uploaded.attachmentId = (runBlocking { images.getAttachmentIds(arrayOf(uploaded.convertToImageResult(null))) } as Result.Success).data.single().toLong()
            runBlocking { DefaultArticleRepository().commentOnArticle(CreateArticleParams(threadId, "Lovely light", attachments = listOf(uploaded.toAttachmentInfo()))) } as Result.Success

            val list = open(threadId).findViewById<RecyclerView>(R.id.article_recycler_view)
            waitFor({ "red comment pictures: ${redPictures(list)}" }) { redPictures(list) == 1 }
        } finally {
            server.stop()
        }
    }

    /** The red pictures in comment rows' picture views, after a frame, laid out as on a phone. */
    private fun redPictures(list: RecyclerView): Int {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        // Measuring exactly 1080 by 4000 px makes the RecyclerView bind the rows that fit that
        // height; rows below it are not counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return count(list, false)
    }

    /**
     * inComment turns true below a view with id images_view and stays true for all its
     * descendants; only ImageViews there holding a BitmapDrawable whose centre pixel is exactly
     * red count, e.g. pixel (20, 15) of a 40×30 bitmap.
     */
    private fun count(view: View, inComment: Boolean): Int = when {
        view is ImageView -> if (inComment && (view.drawable as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) == Color.RED } == true) 1 else 0
        view is ViewGroup -> (0 until view.childCount).sumOf { count(view.getChildAt(it), inComment || view.id == R.id.images_view) }
        else -> 0
    }
}
