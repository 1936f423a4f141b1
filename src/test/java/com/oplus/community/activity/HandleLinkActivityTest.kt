/*
 * Drives one share from another app end to end under Robolectric. A content URI backed by an
 * in-memory JPEG is wrapped in an ACTION_SEND intent. The package manager resolves it to
 * HandleLinkActivity, whose next started intent must open PublishArticleActivity. The test waits
 * until the editor's image grid holds that URI with an attachment id, picks a circle from the
 * panel fragment and posts. It then reads the server's thread tables to check the moment carries
 * exactly one attachment. The server started first is stopped in finally whichever step fails.
 */
package com.oplus.community.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.findText
import com.dalreren.perftest.textRow
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.oplus.community.publisher.ui.activity.PublishArticleActivity
import com.oplus.community.publisher.ui.adapter.ImagePickerAdapter
import com.oplus.community.publisher.ui.fragment.circle.CircleSelectListPanelFragment
import com.oplus.community.server.ThreadArea
import com.oplus.community.publisher.R as PublisherR
import org.junit.Assert.assertEquals
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Sharing into the app: an image sent from another app's share sheet reaches the activity the
 * manifest names for it, which opens a new moment in the editor holding the image; the moment is
 * published with it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HandleLinkActivityTest {

    @Test
    fun anImageSharedFromAnotherAppIsPublishedInAMoment() {
        val server = StartHarness.startServer()
        try {
            ProfileStart.start(server, signedIn = true)
            val app = RuntimeEnvironment.getApplication()
            // Both media read permissions are granted before any activity starts, so reading the
            // shared image is not held up by a runtime permission request.
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            // A photo as a gallery app hands it on: a content URI of that app's own provider.
            val image = Uri.parse("content://com.example.gallery.files/photos/harbour.jpg")
            // An 8×8 bitmap compressed to JPEG at quality 90 gives real image bytes that the image
            // pipeline can decode.
            val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            // The supplier builds a new stream on every call, so each open of the URI starts again
            // at the first byte.
            shadowOf(app.contentResolver).registerInputStreamSupplier(image) { ByteArrayInputStream(jpeg.toByteArray()) }
            val share = Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, image)
            // Resolving through the package manager checks the manifest's intent filter instead of
            // naming the activity directly; the !! fails the test if no activity matches.
            val target = app.packageManager.resolveActivity(share, 0)!!.activityInfo.name
            assertEquals(HandleLinkActivity::class.java.name, target)

            // setClassName turns the implicit share into an explicit intent aimed at the resolved
            // class, keeping its action, type and EXTRA_STREAM.
            val handler = Robolectric.buildActivity(HandleLinkActivity::class.java, share.setClassName(app, target)).setup().get()
            val opened = ProfileStart.nextStarted(handler)
            assertEquals(PublishArticleActivity::class.java.name, opened.component?.className)
            // The intent the handler started is used unchanged to build the editor, so whatever
            // extras it carries reach PublishArticleActivity.
            val editor = Robolectric.buildActivity(PublishArticleActivity::class.java, opened).setup().get()
            val root = editor.window.decorView
            // Two checks must both hold: the picked URIs are exactly the shared one, and the
            // single grid's single item has an attachId. The second check ensures the post below
            // has an attachment id to send.
            ProfileStart.waitFor { pickedImages(root) == listOf(image) && grids(root).single().data.single().attachmentInfo?.attachId != null }

            // Published into a circle, the moment holds the shared image.
            textRow(editor).setText("Seen from the harbour")
            root.findViewById<View>(PublisherR.id.cl_circle).performClick()
            // Fragments are collected recursively through each child manager, so a panel nested
            // under another fragment is still found.
            fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
            var row: View? = null
            ProfileStart.waitFor {
                row = all(editor.supportFragmentManager).firstOrNull { it is CircleSelectListPanelFragment && it.view != null }?.view?.let { findText(it, "Tips and tricks") }
                row != null
            }
            // Climbs from the matched text view to the nearest ancestor with a click listener,
            // which is the view that takes the row's click. If no ancestor has a listener, the
            // climb reaches a parent that is not a View and the cast fails.
            while (!row!!.hasOnClickListeners()) row = row!!.parent as View
            row!!.performClick()
            // The circle's name appearing in the editor confirms the pick was applied before
            // posting.
            ProfileStart.waitFor { findText(root, "Tips and tricks") != null }
            root.findViewById<View>(PublisherR.id.post).performClick()
            // Finishing alone does not prove the thread was stored. The thread tables are
            // therefore read inside synchronized(server.store), so the read does not overlap a
            // write made under that lock.
            ProfileStart.waitFor { editor.isFinishing && synchronized(server.store) { ThreadArea.tables(server.store).threads.values.any { "Seen from the harbour" in it.content.orEmpty() } } }
            // single fails if the caption matches zero threads or more than one, so a double post
            // is caught here.
            val moment = ThreadArea.tables(server.store).threads.values.single { "Seen from the harbour" in it.content.orEmpty() }
            // attachments is a JSON array; a size of exactly 1 means the shared image, and only
            // it, was attached.
            assertEquals(1, moment.attachments!!.asJsonArray.size())
        } finally {
            server.stop()
        }
    }

    /** The images the moment's image grid holds (as picked: the grid shows their compressed copies). */
    private fun pickedImages(view: View): List<Uri> = grids(view).flatMap { grid -> grid.data.mapNotNull { it.localAttachmentInfo.originUri } }

    /** The moment's image grids, its rows laid out first. */
    private fun grids(view: View): List<ImagePickerAdapter> {
        // A RecyclerView whose adapter is an ImagePickerAdapter is returned as is. Any other
        // RecyclerView is first measured and laid out at 1080×1920, because a list that has not
        // been laid out has no child rows to search.
        if (view is RecyclerView) {
            (view.adapter as? ImagePickerAdapter)?.let { grid -> return listOf(grid) }
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 1920)
        }
        // Views that are not groups end the recursion with no grids; groups gather the grids of
        // every child in child order.
        return if (view is ViewGroup) (0 until view.childCount).flatMap { grids(view.getChildAt(it)) } else emptyList()
    }
}
