/*
 * Drives two UI helpers inside a Robolectric activity: an alert dialog built by
 * RecyclerViewUtils.showAlertDialog, and a bottom panel sheet hosting a custom page. Each test
 * builds a themed activity with activity(), shows the UI and idles the main looper so queued work
 * runs. It then clicks a button and checks the callbacks and the dismissal. The sheet test relies
 * on ChoicePage reaching its host through parentFragment, so the page is set as the sheet's main
 * panel before show.
 */
package com.dalreren.perftest

import android.app.Application
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.coui.appcompat.panel.COUIPanelFragment
import com.oplus.community.resources.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SheetsAndDialogsTest {

    /**
     * The theme is set on the activity before setup() runs onCreate, so views inflated afterwards,
     * including the dialog's and panel's, resolve the app's theme attributes.
     */
    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_Community_DayNight)
        return controller.setup().get()
    }

    @Test
    fun confirmationDialogShowsItsTextsAndRunsTheChosenButton() {
        val activity = activity()
        var deleted = false
        var cancelled = false
        // The texts come from the draft-delete strings; the two lambdas record which action ran,
        // and the test expects only the positive one.
        RecyclerViewUtils.showAlertDialog(
            activity, R.string.draft_list_delete_tips, null, null,
            R.string.draft_list_delete_ok, R.string.draft_list_delete_cancel,
            { deleted = true }, { cancelled = true },
        )
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // The expected button texts are the default English resources.
        assertEquals("Delete", ok.text.toString())
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())

        ok.performClick()
        // Idling runs the click handling and dismissal queued on the main looper before the
        // asserts read the flags.
        ShadowLooper.idleMainLooper()

        assertTrue(deleted)
        assertFalse(cancelled)
        assertFalse(dialog.isShowing)
    }

    /** A panel page offering one choice, which closes the sheet it is shown in. */
    class ChoicePage : COUIPanelFragment() {
        var shown = false

        override fun initView(panelView: View?) {
            (contentView as FrameLayout).addView(Button(requireContext()).apply {
                id = View.generateViewId()
                tag = "choice"
                setText(R.string.nova_community_yes)
                // The cast is nullable, so the click does nothing when the page's parent fragment
                // is not a BottomPanelDialog.
                setOnClickListener { (parentFragment as? BottomPanelDialog)?.dismiss() }
            })
        }

        /**
         * Records the sheet's show callback, so the test can tell that the page was actually
         * displayed.
         */
        override fun onShow(isShowOnFirstPanel: Boolean?) {
            shown = true
        }
    }

    @Test
    fun sheetShowsItsPageAndClosesOnTheChoice() {
        val activity = activity()
        val page = ChoicePage()
        var closed = false
        val sheet = BottomPanelDialog.newInstance()
        sheet.setMainPanelFragment(page)
        sheet.setOnDismissListener { closed = true }
        // Showing a dialog fragment commits a fragment transaction, so the looper is idled before
        // the sheet's dialog is read.
        sheet.show(activity.supportFragmentManager, "choice")
        ShadowLooper.idleMainLooper()

        assertTrue(sheet.dialog!!.isShowing)
        assertTrue(page.shown)
        val choice = page.requireView().findViewWithTag<Button>("choice")
        assertEquals("Yes", choice.text.toString())

        choice.performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(closed)
        // isAdded being false means the dismissal removed the sheet fragment, not only hid its
        // dialog.
        assertFalse(sheet.isAdded)
    }
}
