/*
 * Two gallery cases, both built on withGallery. withGallery signs in, fills a media provider under
 * the "media" authority, prepares the preview's image viewer, opens the moment editor by route,
 * and starts the gallery from the editor's add-image menu. The view helpers walk whole trees, and
 * waitFor lays out the activity and the latest dialog before each check so that recycler views
 * bind their rows. The first case previews a photo, filters by album, picks two photos and checks
 * that the editor's image row holds them. The second checks the nine-image limit.
 */
package com.oplus.microfiche.ui

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore.Files.FileColumns
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import com.dalreren.perftest.AppConfig
import com.github.piasy.biv.BigImageViewer
import com.oplus.community.GlideParamsInitializer
import com.dalreren.perftest.RouteBuilder
import com.dalreren.perftest.SettingsStore
import com.oplus.community.StartHarness
import com.oplus.community.publisher.ui.adapter.ImagePickerAdapter
import com.oplus.microfiche.R
import com.platform.usercenter.account.ams.AcLocalAccounts
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The media picker as the moment editor opens it: its add-image cell offers the gallery,
 * which lists the device's albums and media, previews a medium, lets up to nine images be picked,
 * and hands the picked ones back to the post.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaPickerTest {

    @Test
    fun imagesPickedInTheGalleryShowInTheMoment() = withGallery(photos = 3) { editor, request, gallery ->
        val root = gallery.window.decorView
        // Three check boxes match the three photos that were inserted.
        waitUntil(gallery) { "All photos and videos" in texts(root) && checkBoxes(root).size == 3 }
        (checkBoxes(root).first().parent as View).performClick()
        waitUntil(gallery) { "1/3" in texts(root) }
        (gallery as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        waitUntil(gallery) { checkBoxes(root).size == 3 }
        root.findViewById<View>(R.id.albumButton).performClick()
        val albums = waitFor(gallery) { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.album_list) }
        waitUntil(gallery) { listOf("Camera", "Screenshots").all { it in texts(albums) } }
        // Position 1 leads to two check boxes, which matches "Screenshots": fill puts photos 0 and
        // 1 in that album.
        albums.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil(gallery) { checkBoxes(root).size == 2 }

        checkBoxes(root).forEach { it.performClick() }
        // "Done (2/9)" appears only after both boxes are checked, with 9 as the cap on picked
        // images.
        waitFor(gallery) { find(root) { it is TextView && it.text == "Done (2/9)" } }.performClick()
        waitUntil(gallery) { gallery.isFinishing }
        // The gallery's result intent is handed to the editor under the request that started the
        // gallery.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, shadowOf(gallery).resultIntent)

        // dataSize 2 means both picked images reached the editor's image row.
        waitUntil(editor) { imageRow(editor.window.decorView)?.dataSize == 2 }
    }

    @Test
    fun theTenthImageIsRefusedWithTheLimitsMessage() = withGallery(photos = 10) { _, _, gallery ->
        val root = gallery.window.decorView
        waitUntil(gallery) { checkBoxes(root).size == 10 }
        // The looper is idled after each click, so every selection is handled before the next one;
        // the tenth is the one refused.
        checkBoxes(root).forEach { it.performClick(); ShadowLooper.idleMainLooper() }

        // The plural is resolved with quantity 9 and argument 9, which gives the exact toast text.
        val limit = gallery.resources.getQuantityString(com.oplus.community.resources.R.plurals.nova_community_publisher_select_image_limit_hints, 9, 9)
        assertEquals(limit, ShadowToast.getTextOfLatestToast())
        assertEquals(9, checkBoxes(root).count { (it as android.widget.Checkable).isChecked })
        assertEquals("Done (9/9)", gallery.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_done).title.toString())
    }

    /** Signs in, fills the media store, opens the moment editor and, from its add-image cell, the gallery. */
    private fun withGallery(photos: Int, check: (Activity, Intent, Activity) -> Unit) {
        // Everything the case does runs inside the try, so the server is stopped even when the
        // check fails.
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            SettingsStore.putValue("already_logged", true)
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            // setupContentProvider creates and registers the provider under the "media" authority
            // and returns the instance, so fill writes into the same database that queries read.
            Robolectric.setupContentProvider(TestMediaStore::class.java, "media").fill(photos)
            // What the manifest's startup provider runs: the preview's image viewer, set up off the main thread.
            AppInitializer.getInstance(app).initializeComponent(GlideParamsInitializer::class.java)
            val end = System.currentTimeMillis() + 20_000
            // Polls for up to 20 s until BigImageViewer.imageLoader stops throwing, which shows
            // that the initializer's work has finished.
            while (runCatching { BigImageViewer.imageLoader() }.isFailure && System.currentTimeMillis() < end) Thread.sleep(20)

            RouteBuilder.build("publish/article").navigate(app)
            // start takes the intent that the route started from the application and builds the
            // editor from it.
            val editor = start(shadowOf(app).nextStartedActivity)
            // The add-image cell is the first view in the editor whose id is itemContainer.
            val addCell = waitFor(editor) { find(editor.window.decorView) { it.id == com.oplus.community.publisher.R.id.itemContainer } }
            addCell.performClick()
            val menu = (ShadowDialog.getLatestDialog() as AlertDialog).listView as ListView
            // The first menu entry is chosen; if the list has no laid-out child yet, the ListView
            // itself is passed as the clicked view.
            menu.performItemClick(menu.getChildAt(0) ?: menu, 0, 0)
            // The intent the editor started for result is the gallery's, and it also serves as the
            // request when the result is returned.
            val request = waitFor(editor) { shadowOf(editor).nextStartedActivityForResult }.intent
            check(editor, request, start(request))
        } finally {
            server.stop()
        }
    }

    /**
     * Loads the activity class named by the intent's component and runs it through create, start
     * and resume with that intent.
     */
    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Finds the first RecyclerView whose adapter is an ImagePickerAdapter and returns that
     * adapter, or null if there is none.
     */
    private fun imageRow(view: View): ImagePickerAdapter? =
        find(view) { (it as? RecyclerView)?.adapter is ImagePickerAdapter }?.let { (it as RecyclerView).adapter as ImagePickerAdapter }

    private fun checkBoxes(root: View) = all(root) { it.id == R.id.checkable }

    private fun texts(view: View) = all(view) { it is TextView }.map { (it as TextView).text.toString() }

    private fun find(view: View, match: (View) -> Boolean): View? = all(view, match).firstOrNull()

    /**
     * Walks the tree in pre-order, testing the root first and then every child. Unlike an isShown
     * filter, it also returns hidden and gone views.
     */
    private fun all(view: View, match: (View) -> Boolean): List<View> =
        (if (match(view)) listOf(view) else emptyList()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it), match) } } ?: emptyList())

    /** Lays [activity] out as a phone screen until [done] gives a value. */
    private fun <T : Any> waitFor(activity: Activity, done: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            ShadowLooper.idleMainLooper()
            // The latest dialog, such as the album list, is laid out as well, so its rows exist
            // when the condition is checked.
            ShadowDialog.getLatestDialog()?.window?.decorView?.let(::layOut)
            layOut(activity.window.decorView)
            // The first non-null value ends the wait; the deadline is checked only after a try, so
            // one attempt always runs.
            done()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(10)
        }
    }

    private fun waitUntil(activity: Activity, done: () -> Boolean) {
        // takeIf maps false to null, which keeps waitFor polling until the condition holds.
        waitFor(activity) { done().takeIf { it } }
    }

    private fun layOut(view: View) {
        // Both dimensions are measured as EXACTLY 1080 by 1920, a phone-sized screen, before the
        // views are laid out at the origin.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /** The device's media store: photos in two albums, files in the app's cache. */
    class TestMediaStore : ContentProvider() {
        private lateinit var db: SQLiteDatabase

        override fun onCreate(): Boolean {
            // Passing null as the path gives an in-memory database that exists only as long as
            // this provider.
            db = SQLiteDatabase.create(null)
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, bucket_id TEXT, bucket_display_name TEXT, _display_name TEXT, mime_type TEXT, _size INTEGER, duration INTEGER, _data TEXT, media_type INTEGER, date_modified INTEGER)")
            return true
        }

        /**
         * Each photo is a 40 by 30 PNG in the cache directory. Indexes 0 and 1 go to "Screenshots"
         * and the rest to "Camera", and bucket_id is the album name's hash, so photos in the same
         * album share it. date_modified is 1000 minus the index, which makes photo0 the newest.
         */
        fun fill(photos: Int) = repeat(photos) { i ->
            val file = File(context!!.cacheDir, "photo$i.png")
            file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            val album = if (i < 2) "Screenshots" else "Camera"
            db.insert("files", null, ContentValues().apply {
                put("bucket_id", album.hashCode().toString()); put("bucket_display_name", album)
                put("_display_name", file.name); put("mime_type", "image/png"); put("_size", file.length())
                put("_data", file.path); put(FileColumns.MEDIA_TYPE, FileColumns.MEDIA_TYPE_IMAGE); put("date_modified", 1000 - i)
            })
        }

        /**
         * The uri is ignored, so every media uri queries the same files table with the caller's
         * projection, selection and sort.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
            db.query("files", projection, selection, selectionArgs, null, null, sortOrder)

        /**
         * The row id is taken from the uri's last segment, and the file path in _data is opened
         * read-only whatever mode is requested.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            db.rawQuery("SELECT _data FROM files WHERE _id=?", arrayOf(ContentUris.parseId(uri).toString())).use {
                it.moveToFirst()
                ParcelFileDescriptor.open(File(it.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY)
            }

        /**
         * Every uri reports image/png, which matches the only kind that fill inserts.
         */
        override fun getType(uri: Uri) = "image/png"
        /**
         * Writes through the provider change nothing: insert returns null and delete and update
         * report 0 rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }
}
