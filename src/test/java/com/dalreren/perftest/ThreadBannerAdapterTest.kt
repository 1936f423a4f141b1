/*
 * Runs the app against a started server. It signs in, logs into the community, opens MainActivity
 * and finds the explore feed inside HomeFragment. It taps the card titled Welcome and builds
 * ArticleActivity from the recorded intent. On the article page it waits for the banner, checks
 * its label and taps it to check the opened thread. It then taps the banner's close and waits
 * until the row is gone and the server has recorded the hidden ad. The helpers waitUntil, tall and
 * find do the polling, the full-height layout and the text search.
 */
package com.dalreren.perftest

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.StartHarness
import com.oplus.community.activity.MainActivity
import com.oplus.community.circle.ArticleActivity
import com.oplus.community.circle.R
import com.oplus.community.circle.ui.fragment.HomeFragment
import com.oplus.community.server.OperateArea
import com.oplus.community.server.ThreadArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The article page's banner (ThreadBannerAdapter in the page's ad slot), reached from the explore
 * feed's card: it shows the ad the server runs under the thread; a tap opens the thread it names,
 * its close tells the server the user is not interested and the banner goes.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ThreadBannerAdapterTest {

    @Test
    fun theArticlePageShowsTheServersBannerThatOpensItsThread() {
        val server = StartHarness.startServer()
        try {
            // Touching the application creates it under lazy loading, before the chat key and
            // token are stored.
            RuntimeEnvironment.getApplication()
            StartHarness.storeChatKey(server)
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            runBlocking { AppComponent.instance.userRepository().loginToCommunity() }
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // The activity's single top fragment hosts HomeFragment among its children; single()
            // fails if the activity holds more than one fragment.
            val home = main.supportFragmentManager.fragments.single().childFragmentManager.fragments.first { it is HomeFragment }
            waitUntil { home.childFragmentManager.fragments.any { it is ExploreFragment && it.view != null } }
            val feed = home.childFragmentManager.fragments.first { it is ExploreFragment }.requireView().findViewById<RecyclerView>(R.id.list)
            // The feed is laid out tall before each search, so rows outside a normal screen are
            // bound too.
            waitUntil { find(tall(feed), "Welcome") != null }
            (0 until feed.childCount).map { feed.getChildAt(it) }.first { find(it, "Welcome") != null }.performClick()
            // Robolectric records the started activity instead of launching it; that intent is
            // replayed here to build the article page.
            val article = Robolectric.buildActivity(ArticleActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            val page = article.findViewById<RecyclerView>(R.id.article_recycler_view)

            // The banner under the thread: the server's ad, titled for the thread it names.
            waitUntil { find(tall(page), "Photo contest") != null }
            // The banner root is taken as the grandparent of its title view, so the tap and the
            // close act on the whole banner.
            val banner = page.findViewById<View>(R.id.advertising_title).parent.parent as View
            assertTrue(find(banner, article.getString(R.string.nova_community_advertising_label)) != null)
            val contest = ThreadArea.tables(server.store).threads.values.first { it.subject == "Photo contest" }
            banner.performClick()
            val opened = shadowOf(article).nextStartedActivity
            assertEquals(ArticleActivity::class.java.name, opened.component?.className)
            // The thread id travels under articleId; -1 is returned only when the extra is
            // missing.
            assertEquals(contest.id, opened.getLongExtra("articleId", -1L))

            // Its close: the server hides the ad from this user, and the banner goes.
            banner.findViewById<View>(R.id.advertising_close).performClick()
            // Both conditions must hold at once: the banner text is gone from the laid-out page
            // and the server has recorded a hidden ad.
            waitUntil { find(tall(page), "Photo contest") == null && OperateArea.tables(server.store).adsHidden.isNotEmpty() }
            assertEquals(null, find(tall(page), "Photo contest"))
            // Each adsHidden value is a collection of ids; the one entry must contain only the
            // threadAd item's id.
            assertEquals(OperateArea.tables(server.store).items.single { it.kind == "threadAd" }.id,
                OperateArea.tables(server.store).adsHidden.values.single().single())
        } finally {
            server.stop()
        }
    }

    /**
     * Polls for up to 20 seconds. Each round advances the main looper by 10 ms, runs what is due
     * and sleeps 10 ms. On timeout it returns quietly, leaving the failure to the next assertion.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /** The list laid out on a screen tall enough for all its rows. */
    private fun tall(list: RecyclerView): RecyclerView = list.apply {
        // Measures exactly 1080 by 4000 pixels and lays out at that size, so the RecyclerView
        // binds that many rows.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    /**
     * Returns the first visible TextView whose text equals text, searching depth-first. A view
     * that is not VISIBLE prunes its whole subtree, so a hidden banner yields null even when its
     * title matches.
     */
    private fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView -> view.takeIf { it.text?.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
