/*
 * Opens the article editor through its route and shows the cover editor panel over the post
 * fragment, with one image written to disk. It then walks through pick, crop, failed upload, retry
 * and done. The token is cleared before the crop result so the upload is refused and the retry
 * controls show; it is restored before the retry. waitFor polls the main looper until a value
 * appears. png builds small bitmaps whose bytes identify the cropped upload on the server.
 */
package com.dalreren.perftest

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.StartHarness
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.community.publisher.R
import com.oplus.community.publisher.ui.entry.ThreadsCoverInfo
import com.oplus.community.publisher.ui.entry.ThreadsCoverInfoSet
import com.oplus.community.server.OcsArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The cover picker, opened in the post editor as the editor's cover feature opens it
 * (ThreadPublishPresenter.showThreadSheet: CoverEditorFragment with the post's images): it lists
 * the post's image; picking it crops it into the cover, whose upload the server refuses while
 * signed out, so the panel offers a retry; the retry puts the cover on the server, and the
 * panel's done hands the uploaded cover to the editor.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ThreadsCoverFragmentTest {

    @Test
    fun aPickedImageBecomesTheCoverAndAFailedUploadIsRetried() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            val token = AcLocalAccounts.signIn().accessToken
            AppConfig.saveToken(token)
            SettingsStore.putValue("already_logged", true)
            RouteBuilder.build("publish/article").navigate(app)
            // navigate only records the start under Robolectric. The editor is built from that
            // intent, with its class looked up by name.
            val intent: Intent = shadowOf(app).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val editor = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get() as FragmentActivity
            // Waits for a fragment that implements PostCallback and has a view; its child fragment
            // manager hosts the panel.
            val post = waitFor { editor.supportFragmentManager.fragments.firstOrNull { it is PostCallback && it.view != null } }

            // The source image is 4 by 4 pixels and the crop is 6 by 6, so their PNG bytes differ
            // and the cropped upload can be matched exactly.
            val image = AttachmentUiModel.fromUri(Uri.fromFile(File(app.filesDir, "harbour.png").apply { writeBytes(png(4)) }))
            val panel = CoverEditorFragment.newInstance(ThreadsCoverInfoSet(null, listOf(image)))
            var chosen: ThreadsCoverInfo? = null
            panel.setOnCoverSelected { chosen = it }
            BottomSheetDialogHelper().showPanel(post.childFragmentManager, panel)
            // The list must lay out and report two items; position 1 is the post's image used
            // below.
            val list = waitFor { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { layOut(it).adapter?.itemCount == 2 } }
            val root = list.rootView
            // The image's cover view is already activated before any click.
            assertTrue(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.cover_view).isActivated)

            // With no token, the upload that follows the crop is refused.
            AppConfig.saveToken(null)
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            // The editor activity launches the crop for a result; waitFor ends once an intent with
            // the crop action is recorded.
            val crop = waitFor { shadowOf(editor).nextStartedActivityForResult?.takeIf { it.intent.action == "com.android.camera.action.CROP" } }
            val cropped = png(6)
            val croppedUri = Uri.fromFile(File(app.cacheDir, "cover.png").apply { writeBytes(cropped) })
            // Delivering the cropped file as the crop's result starts the cover upload.
            shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, Intent().setData(croppedUri))
            val retry = root.findViewById<View>(R.id.tv_upload_again)
            waitFor { retry.isShown.takeIf { it } }
            assertTrue(root.findViewById<View>(R.id.tv_upload_fail).isShown)
            // No stored upload holds the cropped bytes, so the first attempt did not reach the
            // server.
            assertFalse(OcsArea.tables(server.store).uploads.values.any { it.bytes?.contentEquals(cropped) == true })

            AppConfig.saveToken(token)
            retry.performClick()
            // Reads the uploads under the store's monitor; singleOrNull keeps waiting until
            // exactly one upload matches the crop.
            waitFor { synchronized(server.store) { OcsArea.tables(server.store).uploads.values.singleOrNull { it.bytes?.contentEquals(cropped) == true } } }
            val done = panel.toolbar.menu.findItem(R.id.menu_confirm)
            // Waits until the confirm item is enabled before checking that the retry control is
            // hidden and pressing done.
            waitFor { done.isEnabled.takeIf { it } }
            assertFalse(retry.isShown)
            panel.toolbar.menu.performIdentifierAction(R.id.menu_confirm, 0)
            // The chosen cover's attachment id keys the server's attachments table, whose bytes
            // must equal the crop.
            val coverId = chosen!!.coverAttachment!!.attachmentInfo!!.attachId!!
            assertTrue(OcsArea.tables(server.store).attachments[coverId]!!.bytes!!.contentEquals(cropped))
        } finally {
            server.stop()
        }
    }

    /**
     * Encodes a size-by-size ARGB_8888 bitmap as PNG at quality 100; png(4) gives a 4 by 4 image.
     */
    private fun png(size: Int): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /**
     * Measures and lays out at exactly 1080 by 400, so the list binds its items and view holders
     * exist for findViewHolderForAdapterPosition.
     */
    private fun <V : View> layOut(view: V): V = view.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 400)
    }

    /**
     * Returns the first non-null value of done, idling the main looper before each check and
     * sleeping 10 ms between checks. After 20 seconds it throws IllegalStateException with the
     * message timed out. Callers turn a false Boolean into null with takeIf so the loop continues.
     */
    private fun <T : Any> waitFor(done: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            ShadowLooper.idleMainLooper()
            done()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(10)
        }
    }
}
