package com.dalreren.perftest

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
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
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Pictures in a moment (E2, E12): two pictures picked through the picture grid's add cell of the
 * editor the main screen's button opens are uploaded, and the published moment holds both.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MomentPicturesTest {

    @Test
    fun aMomentWithTwoPicturesIsPublishedWithBoth() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            val editor = openEditor(signInToMain(server))
            val root = editor.window.decorView
            textRow(editor).setText("Two views of the bay")
            root.findViewById<View>(R.id.cl_circle).performClick()
            fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
            var row: View? = null
            ProfileStart.waitFor {
                val panel = all(editor.supportFragmentManager).firstOrNull { it is CircleSelectListPanelFragment && it.view != null }
                row = panel?.view?.let { findText(it, "Tips and tricks") }
                row != null
            }
            while (!row!!.hasOnClickListeners()) row = row!!.parent as View
            row!!.performClick()
            ProfileStart.waitFor { findText(root, "Tips and tricks") != null }

            val addCell = find(root) { it.id == R.id.itemContainer }!!
            addCell.performClick()
            val menu = find(ShadowDialog.getLatestDialog().window!!.decorView) { it is ListView } as ListView
            menu.performItemClick(menu.getChildAt(0) ?: menu, 0, 0)
            val request = shadowOf(editor).nextStartedActivityForResult
            val photos = listOf("bay1.png", "bay2.png").map { name ->
                Uri.fromFile(File(app.cacheDir, name).apply {
                    outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
                })
            }
            shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK,
                PickResult(false, photos.map { ResultMedia(it, MediaTypes.MediaKind.IMAGE) }).toIntent(Intent()))
            ProfileStart.waitFor { grid(root)?.data?.let { it.size == 2 && it.all { image -> image.attachmentInfo?.attachId != null } } == true }

            root.findViewById<View>(R.id.post).performClick()
            ProfileStart.waitFor { editor.isFinishing && synchronized(server.store) { ThreadArea.tables(server.store).threads.values.any { "Two views of the bay" in it.content.orEmpty() } } }
            val moment = ThreadArea.tables(server.store).threads.values.single { "Two views of the bay" in it.content.orEmpty() }
            assertEquals(2, moment.attachments!!.asJsonArray.size())
        } finally {
            server.stop()
        }
    }

    private fun grid(root: View): ImagePickerAdapter? = (find(root) { (it as? RecyclerView)?.adapter is ImagePickerAdapter } as? RecyclerView)?.adapter as? ImagePickerAdapter

    /** The first view under [view] that [match]es, lists laid out as on a phone first. */
    private fun find(view: View, match: (View) -> Boolean): View? {
        if (view is RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 1920)
        }
        if (match(view)) return view
        return (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), match) } }
    }
}
