/*
 * Opens the mention activity directly by class name as a signed-in user, taps its search menu item
 * and sends two queries. The queries go through the search view inside that item's action view.
 * Each query is checked by polling the window's texts until the expected text shows: a user named
 * Ben for "Be", then the app's no-result string for "Zed". texts measures and lays out every view
 * it visits at 1080 by 1920 and keeps only shown TextViews.
 */
package com.oplus.community.circle

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.coui.appcompat.searchview.COUISearchViewAnimate
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.userRepository
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The mention screen's search: its toolbar's search finds users by name, and a name nobody
 * has shows the app's "no result" screen.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MentionSearchTest {

    @Test
    fun searchFindsUsersByNameOrSaysNothingMatched() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            StartHarness.storeChatKey(server)
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            runBlocking { AppComponent.instance.userRepository().loginToCommunity() }
            // A plain intent naming the activity class, with no extras.
            val intent = Intent().setClassName(app, "com.oplus.community.circle.MentionMembersActivity")
            val mention = Robolectric.buildActivity(MentionMembersActivity::class.java, intent).setup().get()
            // The search item is clicked before the search view in its action view is used, as a
            // user opens search first.
            shadowOf(mention).clickMenuItem(R.id.menu_search)
            val search = (shadowOf(mention).optionsMenu.findItem(R.id.menu_search).actionView as COUISearchViewAnimate).searchView
            // The true flag submits the query as well as setting it.
            search.setQuery("Be", true)
            // Polls until one shown text equals "Ben" exactly; a text that only contains it does
            // not count.
            ProfileStart.waitFor { "Ben" in texts(mention.window.decorView) }
            search.setQuery("Zed", true)
            // The no-result text is resolved from resources, so the check follows the app's
            // wording.
            val nothing = mention.getString(com.oplus.community.resources.R.string.nova_community_blank_no_search_result)
            ProfileStart.waitFor { nothing in texts(mention.window.decorView) }
        } finally {
            AppConfig.reset()
            server.stop()
        }
    }

    private fun texts(view: View): List<String> {
        // Unlike the other files' helpers, this one measures and lays out every view, not only
        // lists, before reading whether it is shown.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        return when {
            view is TextView && view.isShown -> listOf(view.text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
