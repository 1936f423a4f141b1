/*
 * Drives the in-app picker from the editor through to a posted moment, using real touch events on
 * the gallery's ticks. The test starts a local server, signs in, sets up the image viewer, opens
 * the editor, types the text and picks a circle. It then fills a media provider with three entries
 * and launches the gallery from the intent the editor recorded. It taps the ticks, hands the
 * gallery's result back to the editor by hand, posts, and checks the server's thread table. The
 * `tap` and `all` helpers share one window coordinate space, because `all` lays out the root at
 * 1080×1920 before `tap` reads view positions.
 */
package com.dalreren.perftest

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import com.github.piasy.biv.BigImageViewer
import com.oplus.community.GlideParamsInitializer
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.oplus.community.publisher.R
import com.oplus.community.publisher.ui.adapter.ImagePickerAdapter
import com.oplus.community.publisher.ui.fragment.circle.CircleSelectListPanelFragment
import com.oplus.community.server.ThreadArea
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
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowLooper

/**
 * The in-app picker's tick, in touch mode, from the main screen's button → Picture → Gallery:
 * tapping two pictures' ticks picks them as 1 and 2, tapping one again unpicks it, and Done puts the
 * picked one in the moment that is posted.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PickerTickTest {

    @Test
    fun tappingTicksPicksInOrderAndTappingAgainUnpicks() {
        // Touch mode is set before any activity is created, so every view built later starts in
        // touch mode, as under a finger.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true)
        // The server is started outside the `try`, so the `finally` below only runs
        // `server.stop()` on a server that exists.
        val server = StartHarness.startServer()
        try {
            val main = signInToMain(server)
            // What the manifest's startup provider runs: the preview's image viewer, set up off the main thread.
            AppInitializer.getInstance(main.application).initializeComponent(GlideParamsInitializer::class.java)
            // The condition holds only once `BigImageViewer.imageLoader()` stops throwing, which
            // means the initializer started on the line above has finished its work off the main
            // thread.
            ProfileStart.waitFor { runCatching { BigImageViewer.imageLoader() }.isSuccess }
            val editor = openEditor(main)
            val root = editor.window.decorView
            textRow(editor).setText("Picked by the tick")
            root.findViewById<View>(R.id.cl_circle).performClick()
            var row: View? = null
            ProfileStart.waitFor {
                // The row is the view showing "Tips and tricks" inside the first circle panel
                // fragment that already has a view, and it stays null until one exists.
                row = ProfileStart.fragments(editor).firstOrNull { it is CircleSelectListPanelFragment && it.view != null }?.view?.let { findText(it, "Tips and tricks") }
                row != null
            }
            // Climbs from the text view to the nearest ancestor with a click listener, since that
            // ancestor handles the row's click; a non-View parent ends the climb with a
            // ClassCastException.
            while (!row!!.hasOnClickListeners()) row = row!!.parent as View
            row!!.performClick()
            // Once a circle is chosen, its name appears somewhere in the editor's view tree.
            ProfileStart.waitFor { findText(root, "Tips and tricks") != null }

            // Three entries are registered under the "media" authority before the picker opens, so
            // the gallery has exactly three pictures to list.
            Robolectric.setupContentProvider(MediaPickerTest.TestMediaStore::class.java, "media").fill(3)
            root.findViewById<View>(R.id.btn_image).performClick()
            // The picture button opens a dialog, and `single()` fails unless its laid-out tree
            // holds exactly one ListView.
            val menu = all(ShadowDialog.getLatestDialog().window!!.decorView) { it is ListView }.single() as ListView
            // Clicks item 0; if the list has no child view yet, the list itself is passed as the
            // clicked view.
            menu.performItemClick(menu.getChildAt(0) ?: menu, 0, 0)
            // Robolectric records the started intent instead of launching it, so the gallery
            // activity is built here from the class named in that intent's component.
            val request = shadowOf(editor).nextStartedActivityForResult.intent
            @Suppress("UNCHECKED_CAST")
            val gallery = Robolectric.buildActivity(Class.forName(request.component!!.className) as Class<Activity>, request).setup().get()
            val window = gallery.window.decorView
            // Ticks come back in pre-order layout order, so index 0 is the first picture's tick.
            fun ticks() = all(window) { it.id == com.oplus.microfiche.R.id.checkable }
            // `getDeclaredField` only sees fields declared on the tick's own runtime class, and
            // the private `checkedOrder` field is opened with `isAccessible` before it is read.
            fun order(tick: View) = tick.javaClass.getDeclaredField("checkedOrder").apply { isAccessible = true }.getInt(tick)
            ProfileStart.waitFor { ticks().size == 3 }

            tap(window, ticks()[0])
            assertEquals(listOf(true, false, false), ticks().map { (it as Checkable).isChecked })
            tap(window, ticks()[1])
            assertEquals(listOf(true, true, false), ticks().map { (it as Checkable).isChecked })
            // Picking order is kept per tick: the first tap gives 1, the second gives 2.
            assertEquals(listOf(1, 2), ticks().take(2).map(::order))
            tap(window, ticks()[0])
            // After the first tick is unpicked, the remaining pick is renumbered from 2 to 1; this
            // is waited for rather than asserted at once.
            ProfileStart.waitFor { ticks().map { (it as Checkable).isChecked } == listOf(false, true, false) && order(ticks()[1]) == 1 }

            // The label counts the one remaining pick out of the maximum of 9.
            all(window) { it is TextView && it.text == "Done (1/9)" }.single().performClick()
            ProfileStart.waitFor { gallery.isFinishing }
            // Robolectric does not hand results back on its own, so the gallery's result intent is
            // passed to the editor together with RESULT_OK.
            shadowOf(editor).receiveResult(request, Activity.RESULT_OK, shadowOf(gallery).resultIntent)
            // The picked image counts as ready once the adapter holds exactly one item and that
            // item has an `attachId`.
            ProfileStart.waitFor { (all(root) { (it as? RecyclerView)?.adapter is ImagePickerAdapter }.single() as RecyclerView).let { list ->
                (list.adapter as ImagePickerAdapter).data.let { it.size == 1 && it[0].attachmentInfo?.attachId != null } } }
            root.findViewById<View>(R.id.post).performClick()
            // Reads of `server.store` are done under its lock, because the server writes to it
            // from its own thread.
            ProfileStart.waitFor { synchronized(server.store) { ThreadArea.tables(server.store).threads.values.any { "Picked by the tick" in it.content.orEmpty() } } }
            val moment = ThreadArea.tables(server.store).threads.values.single { "Picked by the tick" in it.content.orEmpty() }
            // The moment with the posted text must carry exactly one attachment, the picture left
            // picked.
            assertEquals(1, moment.attachments!!.asJsonArray.size())
        } finally {
            server.stop()
        }
    }

    /** A finger's tap on the middle of [target], given to the window at the spot where [target] lies. */
    private fun tap(window: View, target: View) {
        // Uses coordinates within the window, which is the space `dispatchTouchEvent` on the decor
        // view expects.
        val at = IntArray(2).also(target::getLocationInWindow)
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // The touch lands at the centre of the target: at window position (100, 200) with size
            // 60×40, the event goes to (130, 220).
            val event = MotionEvent.obtain(time, time, action, at[0] + target.width / 2f, at[1] + target.height / 2f, 0)
            window.dispatchTouchEvent(event)
            // The event is recycled only after dispatch has returned.
            event.recycle()
        }
        // Runs work posted to the main looper, such as a click a view posts after ACTION_UP, so
        // the next assertion sees its result.
        ShadowLooper.idleMainLooper()
    }

    /** The views under [view] that [match], the window laid out as a phone screen first. */
    private fun all(view: View, match: (View) -> Boolean): List<View> {
        // Only the top of the tree, whose parent is not a View, is measured and laid out; every
        // recursive call on a child skips this step.
        if (view.parent !is View) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 1920)
        }
        // The search is pre-order and depth-first: a view comes before its descendants, and
        // siblings keep their child order.
        return (if (match(view)) listOf(view) else emptyList()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it), match) } } ?: emptyList())
    }
}
