/*
 * Sets up a circle with an owner and two members entirely through the repository, switching the
 * saved token to act as each user. It then restores the owner's token and opens the member screen
 * on that circle. Each menu action goes through chooseFromMenu, which lays out the list,
 * long-presses the matching row and taps the popup item by its title. waitFor then polls the
 * server through eve, the list, or the latest toast. The order matters: Eve is made a manager
 * before she is removed, and Finn leaves through the repository before the owner's remove is sent
 * for him.
 */
package com.oplus.community.circle

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.coui.appcompat.poplist.PopupListItem
import com.dalreren.perftest.DefaultCircleRepository
import com.dalreren.perftest.Result
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.RouteBuilder
import com.oplus.community.StartHarness
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Managing members, opened by the route circle/manage_members: the owner long-presses a
 * member's row; its menu makes the member a manager, then removes them from the circle, and the
 * server and the list follow; removing a member who left meanwhile shows the server's refusal.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ManageMembersMenuTest {

    @Test
    fun theOwnerMakesAMemberAManagerThenRemovesThem() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            val owner = AcLocalAccounts.signIn().accessToken
            AppConfig.saveToken(owner)
            val repository = DefaultCircleRepository()
            // createCircle returns the new id as data, and the cast fails the test if creation did
            // not succeed.
            val circleId = (runBlocking { repository.createCircle("Hikers", "", "Trails", false, "Walks") } as Result.Success).data.toLong()
            // Each join is made under that user's own token after addUser registers the token, so
            // the saved token decides who joins.
            server.store.addUser("Eve", token = "eve-token")
            AppConfig.saveToken("eve-token")
            runBlocking { repository.joinCircle(circleId) }
            server.store.addUser("Finn", token = "finn-token")
            AppConfig.saveToken("finn-token")
            runBlocking { repository.joinCircle(circleId) }
            // The owner's token is put back before the screen opens, so the menu actions below are
            // sent as the owner.
            AppConfig.saveToken(owner)

            RouteBuilder.build("circle/manage_members").withLong("key_circle_id", circleId).navigate(app)
            val activity = Robolectric.buildActivity(ManageMembersActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val list = activity.findViewById<RecyclerView>(android.R.id.list)
            // Waits for Eve's row to be bound before chooseFromMenu looks for it; its first()
            // would throw otherwise.
            waitFor { "Eve" in texts(list) }
            chooseFromMenu(list, "Eve", app.getString(com.oplus.community.resources.R.string.nova_community_action_set_assistant))
            // Checks the server, not the screen: the test expects identityType 5 for Eve after the
            // manager action.
            waitFor { eve(repository, circleId)?.identityType == 5 }
            chooseFromMenu(list, "Eve", app.getString(com.oplus.community.resources.R.string.nova_community_action_remove_from_circle))
            // Both the server's member list and the screen must drop Eve, so a row still shown on
            // screen keeps the wait going.
            waitFor { eve(repository, circleId) == null && "Eve" !in texts(list) }

            // A member who left meanwhile can't be removed: the server's message shows.
            AppConfig.saveToken("finn-token")
            // Finn leaves under his own token while the owner's screen is open; the test relies on
            // his row still being shown for the next menu action.
            runBlocking { repository.leaveFromTheCircle(circleId) }
            AppConfig.saveToken(owner)
            chooseFromMenu(list, "Finn", app.getString(com.oplus.community.resources.R.string.nova_community_action_remove_from_circle))
            // The toast text must equal the server's refusal message exactly.
            waitFor { ShadowToast.getTextOfLatestToast() == "Not a member" }
        } finally {
            AppConfig.reset()
            server.stop()
        }
    }

    /**
     * Reads only the first page of 20 members as the currently saved user, and returns null when
     * Eve is not in that page.
     */
    private fun eve(repository: DefaultCircleRepository, circleId: Long) =
        runBlocking { repository.getCircleMembers(circleId, 1, 20) }.list.firstOrNull { it.nickname == "Eve" }

    /** Long-presses the row showing [name] and taps [action] in the menu that opens. */
    private fun chooseFromMenu(list: RecyclerView, name: String, action: String) {
        // Called only for its side effect: the measure and layout pass binds the rows before they
        // are searched.
        texts(list)
        // Searches only the bound children, so the row must fit within the laid-out 1920 height;
        // first throws if no row shows the name.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { name in texts(it) }
        row.performLongClick()
        ShadowLooper.idleMainLooper()
        // The long-press menu shows as a popup window whose content is a ListView, and Robolectric
        // keeps the latest popup on the shadow application.
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        // Matches the item by its title string, so action must be the resolved string, as the
        // callers pass it through getString.
        val position = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as PopupListItem).title == action }
        // performItemClick with a null view runs the list's item click handling for that position.
        menu.performItemClick(null, position, 0)
    }

    private fun texts(view: View): List<String> {
        // Lays the list out at 1080 by 1920 so its rows exist, then gathers TextView texts depth
        // first in child order.
        if (view is RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 1920)
        }
        return when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }

    private fun waitFor(done: () -> Boolean) {
        // Polls for up to 20 seconds, running due main-looper tasks between checks, and fails with
        // "timed out" once the deadline passes.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
