/*
 * Opens another user's profile from the signed-in main screen and reports that user twice through
 * the menu's Report action, checking the store after each report. The report helper waits for the
 * reason panel to list its reasons and lays out its list so the rows exist as child views. It then
 * checks that no toast appeared before a pick and clicks the row whose text matches. fragments
 * walks nested child fragment managers, and waitFor polls with the main looper idled between
 * checks.
 */
package com.dalreren.perftest

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.oplus.community.profile.R
import com.oplus.community.profile.ui.UserProfileActivity
import com.oplus.community.resources.R as ResR
import com.oplus.community.server.OperateArea
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Reporting a user: on another user's profile the menu's Report opens the report panel with
 * the server's reasons for users; picking one files the report and says so. A second panel sends
 * nothing until a reason is picked in it, and the same report again is refused with the server's
 * message.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ReportPanelFragmentTest {

    @Test
    fun aUserIsReportedFromTheirProfileOnceOnly() {
        val server = StartHarness.startServer()
        try {
            val main = ProfileStart.start(server, signedIn = true)
            // Ben is found by nickname in the server's user table; his id is the expected target
            // of the report.
            val ben = server.store.users.values.first { it.nickname == "Ben" }.id
            main.openUserHomepageWithLog(ben, "Post_PostDetails", "test")
            // The profile page is built from the intent the main activity started, so it receives
            // the same extras the app sends.
            val page = Robolectric.buildActivity(UserProfileActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

            report(page, "Spam")
            waitFor { ShadowToast.getTextOfLatestToast() == page.getString(ResR.string.nova_community_submitted_successfully) }
            val filed = OperateArea.tables(server.store).reports.single()
            // reasonId is looked up in reportTypes, whose pair holds the reason's label as its
            // second element, so the filed report is checked both by target and by reason text.
            assertEquals(ben to "Spam", filed.targetId to OperateArea.tables(server.store).reportTypes[filed.reasonId]!!.second)

            // The second report goes through the same panel and pick; the server's refusal shows
            // as the Already reported toast, and no second row is stored.
            report(page, "Spam")
            waitFor { ShadowToast.getTextOfLatestToast() == "Already reported" }
            assertEquals(1, OperateArea.tables(server.store).reports.size)
        } finally {
            server.stop()
        }
    }

    /** Taps the profile menu's Report and then the reason [reason] in the panel that opens. */
    private fun report(page: FragmentActivity, reason: String) {
        val profile = fragments(page).first { it.view?.findViewById<Toolbar>(R.id.toolbar) != null }
        // The toast count before the panel opens; it is compared after layout to show that opening
        // the panel alone sends nothing.
        val toasts = ShadowToast.shownToastCount()
        profile.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_report, 0)
        lateinit var list: RecyclerView
        waitFor {
            val panel = fragments(page).firstOrNull { it is CommonReportTypesFragment }?.view
            // While the panel or its list is missing, the lambda returns false and the wait goes
            // on; list is assigned only once it is found.
            list = panel?.findViewById(com.oplus.community.common.ui.R.id.recyclerView) ?: return@waitFor false
            (list.adapter?.itemCount ?: 0) > 0
        }
        // A RecyclerView creates its child views only after measure and layout, so a fixed 1080 by
        // 1920 size is applied to make the reason rows exist as children to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Gives work started by opening the panel time to post its results before the toast count
        // is compared.
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        assertEquals("nothing is sent before a reason is picked", toasts, ShadowToast.shownToastCount())
        (0 until list.childCount).map { list.getChildAt(it) as android.widget.TextView }.first { it.text == reason }.performClick()
    }

    private fun fragments(activity: FragmentActivity): List<Fragment> {
        ShadowLooper.idleMainLooper()
        // Depth-first: each fragment is followed by every fragment of its child manager, so panels
        // hosted inside fragments are found.
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::all)
        return activity.supportFragmentManager.fragments.flatMap(::all)
    }

    private fun waitFor(done: () -> Boolean) {
        // 20 seconds from now; once it has passed, check throws an IllegalStateException with the
        // message timed out.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
