package com.dalreren.perftest

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.StartHarness
import com.oplus.community.activity.MainActivity
import com.oplus.community.circle.CircleAllListActivity
import com.oplus.community.circle.CirclePlazaActivity
import com.oplus.community.circle.R
import com.oplus.community.circle.ui.fragment.DiscoverFragment
import com.oplus.community.circle.ui.fragment.HomeFragment
import com.oplus.community.circle.ui.fragment.PageHostActivity
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.profile.ProfileStart
import com.oplus.community.publisher.ui.adapter.ImagePickerAdapter
import com.oplus.community.publisher.ui.fragment.circle.CircleSelectListPanelFragment
import com.oplus.community.screens.GalleryActivity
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
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.io.File
import com.oplus.community.publisher.R as PublisherR

/**
 * A moment's pictures in the thread lists: two moments published from the app, one with one
 * picture and one with two, show their pictures in the circle page's list (Discover, All circles,
 * the circle) and in Home's Explore list, their text read from its markup; a tap on a picture
 * opens the picture viewer on it; a moment without pictures has no picture area.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MomentListPicturesTest {

    @Test
    fun aMomentsPicturesShowInTheListsAndOpenTheViewer() {
        val server = StartHarness.startServer()
        try {
            val main = signInToMain(server)
            // Three red photos in the device's media store, as the media picker hands them back.
            Robolectric.setupContentProvider(MediaPickerTest.TestMediaStore::class.java, "media").fill(3)
            repeat(3) { i ->
                File(main.cacheDir, "photo$i.png").outputStream().use {
                    Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
                }
            }
            publish(main, "One red kite", listOf(1L))
            publish(main, "Two red doors", listOf(2L, 3L))

            val host = Robolectric.buildActivity(PageHostActivity::class.java).setup().get()
            val discover = DiscoverFragment()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, discover).commitNow()
            discover.onMenuItemClick(RoboMenuItem(R.id.menu_all_circles))
            val all = Robolectric.buildActivity(CircleAllListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            ProfileStart.waitFor { findText(all.window.decorView, "Tips and tricks") != null }
            var circleRow = findText(all.window.decorView, "Tips and tricks")!!
            while (!circleRow.hasOnClickListeners()) circleRow = circleRow.parent as View
            circleRow.performClick()
            val page = Robolectric.buildActivity(CirclePlazaActivity::class.java, shadowOf(all).nextStartedActivity).setup().get()
            val list = page.findViewById<RecyclerView>(R.id.list)
            ProfileStart.waitFor { red(row(list, "One red kite")) == 1 && red(row(list, "Two red doors")) == 2 }
            assertEquals(View.GONE, row(list, "Battery saver")!!.findViewById<View>(R.id.thread_images).visibility)
            // The text posted as HTML reads as its plain text; a seeded plain-text moment reads as before.
            for (text in listOf("One red kite", "Turning off always-on display gave me two more hours.")) {
                assertEquals(text, (find(row(list, text)!!) { it is TextView && text in it.text } as TextView).text.toString())
            }

            // A tap on the second picture opens the viewer on the second picture.
            row(list, "Two red doors")!!.findViewById<View>(R.id.imageTwo).performClick()
            val viewer = shadowOf(page).nextStartedActivity
            val moment = ThreadArea.tables(server.store).threads.values.single { "Two red doors" in it.content.orEmpty() }
            val second = moment.attachments!!.asJsonArray[1].asJsonObject["url"].asString
            assertEquals(GalleryActivity::class.java.name, viewer.component?.className)
            assertEquals(1 to second, viewer.getIntExtra("image_Index", -1) to
                viewer.getParcelableArrayListExtra<AttachmentInfoDTO>("image_list")!![1].url)

            // Home's Explore list shows them too.
            val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
                .supportFragmentManager.fragments.single().childFragmentManager.fragments.first { it is HomeFragment }
            ProfileStart.waitFor { home.childFragmentManager.fragments.any { it is ExploreFragment && it.view != null } }
            val explore = home.childFragmentManager.fragments.first { it is ExploreFragment }.requireView().findViewById<RecyclerView>(R.id.list)
            ProfileStart.waitFor { red(row(explore, "One red kite")) == 1 && red(row(explore, "Two red doors")) == 2 }
        } finally {
            server.stop()
        }
    }

    /** Publishes a moment with [text] and the media store's [photos] into Tips and tricks from the main screen's button. */
    private fun publish(main: MainActivity, text: String, photos: List<Long>) {
        val editor = openEditor(main)
        val root = editor.window.decorView
        textRow(editor).setText(text)
        root.findViewById<View>(PublisherR.id.cl_circle).performClick()
        var row: View? = null
        ProfileStart.waitFor {
            row = ProfileStart.fragments(editor).firstOrNull { it is CircleSelectListPanelFragment && it.view != null }?.view?.let { findText(it, "Tips and tricks") }
            row != null
        }
        while (!row!!.hasOnClickListeners()) row = row!!.parent as View
        row!!.performClick()
        find(root) { it.id == PublisherR.id.itemContainer }!!.performClick()
        val menu = find(ShadowDialog.getLatestDialog().window!!.decorView) { it is ListView } as ListView
        menu.performItemClick(menu.getChildAt(0) ?: menu, 0, 0)
        val request = shadowOf(editor).nextStartedActivityForResult
        val media = photos.map { ResultMedia(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it), MediaTypes.MediaKind.IMAGE) }
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, PickResult(false, media).toIntent(Intent()))
        ProfileStart.waitFor {
            val grid = (find(root) { (it as? RecyclerView)?.adapter is ImagePickerAdapter } as? RecyclerView)?.adapter as? ImagePickerAdapter
            grid?.data?.let { it.size == photos.size && it.all { image -> image.attachmentInfo?.attachId != null } } == true
        }
        root.findViewById<View>(PublisherR.id.post).performClick()
        ProfileStart.waitFor { editor.isFinishing }
    }

    /** The shown row of [list] whose text holds [text], the list laid out tall as on a phone. */
    private fun row(list: RecyclerView, text: String): View? {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { find(it) { v -> v.isShown && v is TextView && text in v.text } != null }
    }

    /** The shown image views under [view] that show a loaded red picture (red as the editor's JPEG keeps it). */
    private fun red(view: View?): Int = when {
        view == null || !view.isShown -> 0
        view is ImageView -> if ((view.drawable as? BitmapDrawable)?.bitmap?.let { b -> b.getPixel(b.width / 2, b.height / 2) }?.let { Color.red(it) > 240 && Color.green(it) < 16 && Color.blue(it) < 16 } == true) 1 else 0
        view is ViewGroup -> (0 until view.childCount).sumOf { red(view.getChildAt(it)) }
        else -> 0
    }

    /** The first view under [view] that [match]es, a list waiting for its layout laid out as on a phone first. */
    private fun find(view: View, match: (View) -> Boolean): View? {
        if (view is RecyclerView && view.isLayoutRequested) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 1920)
        }
        if (match(view)) return view
        return (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), match) } }
    }
}
