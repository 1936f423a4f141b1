/*
 * Drives the publisher editor along the whole picture path: pick the circle from its panel, open
 * the add cell's menu, answer the picker with a result from a filled test media store, and wait
 * until every picked image has an upload id. It then posts and checks the thread the server
 * stored. The find and grid helpers search the decor view tree, laying out each list first so its
 * rows exist as child views. All waits poll through ProfileStart.waitFor, and the server is
 * stopped in finally.
 */
package com.dalreren.perftest

import android.app.Activity
import android.content.Intent
import android.content.ContentUris
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.StartHarness
import com.oplus.community.publisher.R
import com.oplus.community.publisher.ui.adapter.ImagePickerAdapter
import com.oplus.community.publisher.ui.fragment.circle.CircleSelectListPanelFragment
import com.oplus.community.profile.ProfileStart
import com.oplus.community.server.ThreadArea
import com.oplus.microfiche.entity.ResultMedia
import com.oplus.microfiche.ui.MediaPickerTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/**
 * Pictures in a moment (E2, E12): two pictures picked through the picture grid's add cell of the
 * editor the main screen's button opens are uploaded, and the published moment holds both.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MomentPicturesTest {

    @Test
    fun aMomentWithTwoPicturesIsPublishedWithBoth() {
        val server = StartHarness.startServer()
        try {
            val editor = openEditor(signInToMain(server))
            val root = editor.window.decorView
            textRow(editor).setText("Two views of the bay")
            root.findViewById<View>(R.id.cl_circle).performClick()
            // Collects fragments recursively through child managers, so a circle panel nested
            // below the activity's own fragments is still found.
            fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
            var row: View? = null
            // The panel and its rows load asynchronously, so the row is searched for again on each
            // poll.
            ProfileStart.waitFor {
                val panel = all(editor.supportFragmentManager).firstOrNull { it is CircleSelectListPanelFragment && it.view != null }
                row = panel?.view?.let { findText(it, "Tips and tricks") }
                row != null
            }
            // The matched text view may carry no click listener itself; climbing parents reaches
            // the view that handles the tap.
            while (!row!!.hasOnClickListeners()) row = row!!.parent as View
            row!!.performClick()
            // Waits until the chosen circle's name shows in the editor, so the selection is in
            // place before pictures are added.
            ProfileStart.waitFor { findText(root, "Tips and tricks") != null }

            val addCell = find(root) { it.id == R.id.itemContainer }!!
            addCell.performClick()
            val menu = find(ShadowDialog.getLatestDialog().window!!.decorView) { it is ListView } as ListView
            // Clicks the menu's first entry. getChildAt returns null when the list has no laid-out
            // child, so the list itself is passed as the clicked view in that case.
            menu.performItemClick(menu.getChildAt(0) ?: menu, 0, 0)
            // The menu choice started an activity for a result, and its request intent is needed
            // to answer it.
            val request = shadowOf(editor).nextStartedActivityForResult
            // Two photos in the device's media store, as the media picker hands them back.
            Robolectric.setupContentProvider(MediaPickerTest.TestMediaStore::class.java, "media").fill(2)
            val photos = listOf(1L, 2L).map { ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it) }
            // Answering with RESULT_OK and a PickResult intent makes the editor treat the two
            // content URIs as images the user chose.
            shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK,
                PickResult(false, photos.map { ResultMedia(it, MediaTypes.MediaKind.IMAGE) }).toIntent(Intent()))
            // Both grid entries must carry a non-null attachId before posting, so the moment is
            // not sent while an upload is still pending.
            ProfileStart.waitFor { grid(root)?.data?.let { it.size == 2 && it.all { image -> image.attachmentInfo?.attachId != null } } == true }

            root.findViewById<View>(R.id.post).performClick()
            // The thread table is read under the store's lock because the server writes it on
            // another thread. isFinishing alone would not show that the thread was stored.
            ProfileStart.waitFor { editor.isFinishing && synchronized(server.store) { ThreadArea.tables(server.store).threads.values.any { "Two views of the bay" in it.content.orEmpty() } } }
            val moment = ThreadArea.tables(server.store).threads.values.single { "Two views of the bay" in it.content.orEmpty() }
            // attachments is a JSON array; two elements confirm both pictures went with the
            // moment.
            assertEquals(2, moment.attachments!!.asJsonArray.size())
        } finally {
            server.stop()
        }
    }

    /**
     * Null when no RecyclerView with an ImagePickerAdapter is in the tree yet.
     */
    private fun grid(root: View): ImagePickerAdapter? = (find(root) { (it as? RecyclerView)?.adapter is ImagePickerAdapter } as? RecyclerView)?.adapter as? ImagePickerAdapter

    /** The first view under [view] that [match]es, lists laid out as on a phone first. */
    private fun find(view: View, match: (View) -> Boolean): View? {
        // Every RecyclerView met is measured and laid out at exactly 1080×1920, so its adapter
        // items become child views the search can reach. A list never laid out has no children to
        // match.
        if (view is RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 1920)
        }
        if (match(view)) return view
        // Searches depth first, children in index order, and returns the first hit found.
        return (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), match) } }
    }
}
