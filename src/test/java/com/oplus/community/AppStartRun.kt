/*
 * Starts the app the way a launcher would and walks the screens it opens by itself. A run prints
 * each screen's visible texts and saves PNG screenshots. The server is started first and stopped
 * in finally. The launcher activity is resolved from the manifest, and each activity is built from
 * the intent the previous one started. When a screen starts nothing but shows an alert dialog, its
 * positive button is pressed, a follow-up dialog is answered the same way, and the started intent
 * is read again. The walk ends when no activity is started or after MAX_SCREENS screens.
 */
package com.oplus.community

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.oplus.community.server.CommunityServer
import java.io.File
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

/**
 * The start command of the README: `mvn -q -B -o test -Dtest=AppStartRun`. Starts the server
 * stand-in, then the app from the manifest's Application and launcher activity, follows the activities the app starts itself
 * (a dialog asking for agreement is agreed to, as a user would), prints the texts on each screen
 * and saves screenshots to target/app-start/. Its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStartRun {

    @Test
    fun start() {
        // The server goes first: it writes the address settings that the lazily created
        // application reads when it starts.
        val server = StartHarness.startServer()
        println("Server stand-in: ${server.baseUrl}")
        try {
            run(server)
        } finally {
            server.stop()
        }
    }

    private fun run(server: CommunityServer) {
        val context = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(context.packageName)
        // The launcher is resolved from the package's MAIN/LAUNCHER intent; the !! fails the run
        // if the manifest has none.
        val launcher = context.packageManager.resolveActivity(launch, 0)!!.activityInfo.name
        println("Application: ${context.javaClass.name}")
        // getApplication above has already created the app, which storeChatKey needs.
        StartHarness.storeChatKey(server)
        var intent: Intent? = launch.setClassName(context, launcher)
        var step = 0
        while (intent != null && step < MAX_SCREENS) {
            step++
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = try {
                Robolectric.buildActivity(type, intent).setup().get()
            } catch (e: Throwable) {
                // The cause chain is followed to its last element, so the printed line names the
                // root cause; the error is then rethrown.
                println("Screen $step: ${type.name} could not start: ${generateSequence(e) { it.cause }.last()}")
                throw e
            }
            ShadowLooper.idleMainLooper()
            show(step, activity)
            // nextStartedActivity consumes the started intent, so it is read again after the
            // dialog clicks to get any activity they start.
            var next = shadowOf(activity).nextStartedActivity
            val dialog = ShadowDialog.getLatestDialog()
            // Dialogs are pressed only when the screen started nothing. For example, a first start
            // that shows the agreement dialog gets its positive button pressed here.
            if (next == null && dialog is AlertDialog && dialog.isShowing) {
                println("  -> pressing \"${dialog.getButton(AlertDialog.BUTTON_POSITIVE).text}\"")
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                ShadowLooper.idleMainLooper()
                // A newer showing dialog, such as a second consent, gets a screenshot with suffix
                // 2 and its positive button pressed. It is pressed only if it is an AlertDialog.
                ShadowDialog.getLatestDialog()?.takeIf { it !== dialog && it.isShowing }?.let {
                    show(step, activity, "2")
                    (it as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
                    ShadowLooper.idleMainLooper()
                }
                next = shadowOf(activity).nextStartedActivity
            }
            // A null intent ends the loop; together with MAX_SCREENS this bounds the walk.
            intent = next
        }
    }

    private fun show(step: Int, activity: Activity, suffix: String = "") {
        println("Screen $step: ${activity.javaClass.name}")
        val root = activity.window.decorView
        texts(root).forEach { println("  $it") }
        save(root, "$step-${activity.javaClass.simpleName}")
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            val dialogRoot = dialog.window!!.decorView
            println("  Dialog:")
            texts(dialogRoot).forEach { println("    $it") }
            save(dialogRoot, "$step-${activity.javaClass.simpleName}-dialog$suffix")
        }
    }

    /**
     * Walks the view tree depth first, in child order. Hidden views drop their whole subtree, and
     * only non-blank TextView texts are kept.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun save(view: View, name: String) {
        // A view that was never laid out has no size, and createBitmap would fail on zero, so
        // nothing is saved for it.
        if (view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, which under the README's Maven command is
        // the project directory. Names such as 1-LauncherActivity-dialog2 keep the files in step
        // order.
        val file = File("target/app-start/$name.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: ${file.path}")
    }

    private companion object {
        /**
         * Caps the walk at five screens, in case activities keep starting one another.
         */
        const val MAX_SCREENS = 5
    }
}
