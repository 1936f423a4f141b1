/*
 * Signs in, starts the main activity and waits for the recommendation sheet that the explore
 * fragment adds under the home fragment. The first pass unpicks every offered circle and confirms,
 * expecting the pick-a-circle toast. The test then picks the first row and confirms, and checks
 * the server's tables that the user became a member and that the sheet is gone. Clearing the
 * server's recommendationDone set lets a new MainActivity get the sheet again, and there the skip
 * button must add the user to that set. waitUntil only polls and never fails, so each wait is
 * followed by an assertion on the same condition.
 */
package com.oplus.community.circle.ui.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.CircleRecommendDialog
import com.dalreren.perftest.ExploreFragment
import com.dalreren.perftest.userRepository
import com.oplus.community.StartHarness
import com.oplus.community.activity.MainActivity
import com.oplus.community.circle.R
import com.oplus.community.server.CircleArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * The circle recommendation sheet the explore feed offers a signed-in user: confirming with
 * nothing picked asks to pick; a picked circle is joined on the server and the sheet goes; skipping
 * a later offer tells the server.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CircleRecommendSheetTest {

    @Test
    fun theSheetJoinsThePickedCircle() {
        val server = StartHarness.startServer()
        try {
            RuntimeEnvironment.getApplication()
            StartHarness.storeChatKey(server)
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            // The login result holds the signed-in user, whose id is used later to look the user
            // up in the server's store.
            val me = runBlocking { AppComponent.instance.userRepository().loginToCommunity() }
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val sheet = offeredSheet(main)
            val view = sheet.requireView()
            val list = view.findViewById<RecyclerView>(R.id.recycler_view)
            // Rows are bound asynchronously; reading them before any exist would leave nothing to
            // unpick.
            waitUntil { list.childCount > 0 }
            // The offered circles come picked: unpicking them all leaves nothing to join.
            val rows = (0 until list.childCount).map { list.getChildAt(it) }
            // Clicking a row toggles its check box, so clicking each checked row leaves every
            // visited row unchecked.
            rows.filter { checkBox(it)?.isChecked == true }.forEach { it.performClick() }
            // Runs the posted click handling before confirm reads the picks.
            ShadowLooper.idleMainLooper()
            view.findViewById<View>(R.id.confirm_button).performClick()
            // The toast text comes from resources, so the wait follows the app's wording.
            waitUntil { ShadowToast.getTextOfLatestToast() == main.getString(com.oplus.community.resources.R.string.circle_recommend_select_tips) }
            assertEquals(main.getString(com.oplus.community.resources.R.string.circle_recommend_select_tips), ShadowToast.getTextOfLatestToast())

            // The first row is unchecked after the step above, so one click picks exactly that
            // circle.
            val row = list.getChildAt(0)
            // The row's first non-blank text is taken as the circle's name and used to find the
            // same circle in the server's tables; first throws if the row shows no text.
            val name = texts(row).first()
            row.performClick()
            view.findViewById<View>(R.id.confirm_button).performClick()
            val circle = CircleArea.tables(server.store).circles.values.first { it.name == name }
            // The cast fails the test if the login did not succeed.
            val userId = ((me as com.dalreren.perftest.Result.Success).data).getId()
            // Waits for both the server's membership change and the sheet's removal from its
            // fragment manager.
            waitUntil { CircleArea.isMember(circle, server.store.users[userId]) && !sheet.isAdded }
            assertTrue(CircleArea.isMember(circle, server.store.users[userId]))
            assertTrue(!sheet.isAdded)

            // Offered again on a later start, "Other circles" skips the offer: the server offers no more.
            CircleArea.tables(server.store).recommendationDone.clear()
            val again = offeredSheet(Robolectric.buildActivity(MainActivity::class.java).setup().get())
            // recommend_button is the skip action. It must add the user's id to recommendationDone
            // and close the sheet.
            again.requireView().findViewById<View>(R.id.recommend_button).performClick()
            waitUntil { userId in CircleArea.tables(server.store).recommendationDone && !again.isAdded }
            assertTrue(userId in CircleArea.tables(server.store).recommendationDone && !again.isAdded)
        } finally {
            server.stop()
        }
    }

    /** The sheet the explore feed of [main]'s home tab offers. */
    private fun offeredSheet(main: MainActivity): CircleRecommendDialog {
        // single() expects exactly one top-level fragment, and the home fragment is looked for
        // among that fragment's children.
        val home = main.supportFragmentManager.fragments.single().childFragmentManager.fragments.first { it is HomeFragment }
        var sheet: CircleRecommendDialog? = null
        // The explore fragment and its sheet appear after asynchronous loads, so both lookups are
        // repeated until a sheet with a view exists; sheet stays null while either is missing.
        waitUntil {
            sheet = home.childFragmentManager.fragments.filterIsInstance<ExploreFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<CircleRecommendDialog>()?.firstOrNull { it.view != null }
            sheet != null
        }
        // !! throws if the 20-second wait ended without a sheet.
        return sheet!!
    }

    /**
     * Stops at the deadline without throwing. Each round advances the main looper's clock by 10 ms
     * and runs the tasks then due, then sleeps 10 ms of wall time.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /**
     * Returns the view itself if it is a CheckBox, otherwise the first CheckBox found depth first
     * among its descendants, or null.
     */
    private fun checkBox(view: View): CheckBox? = view as? CheckBox
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { checkBox(group.getChildAt(it)) } }

    /**
     * Null and blank texts are dropped, so the first element comes from the first TextView with
     * non-blank text.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
