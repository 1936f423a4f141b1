package com.oplus.community.circle.ui.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.DefaultExploreRepository
import com.dalreren.perftest.ExploreFragment
import com.dalreren.perftest.Result
import com.dalreren.perftest.ThreadsParams
import com.dalreren.perftest.userRepository
import com.oplus.community.StartHarness
import com.oplus.community.activity.MainActivity
import com.oplus.community.circle.R
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.profile.ui.UserProfileActivity
import com.oplus.community.server.OperateArea
import com.oplus.community.server.ThreadArea
import com.oplus.community.server.TopicArea
import com.oplus.community.topic.ui.TopicDetailActivity
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * The explore feed, the home tab's first page, signed in against the server stand-in: it shows
 * the server's banner, tabs, entry tiles, trending topics and creators and lists its threads; the banner and a
 * card open their thread, a card its author or topic; a like and follows reach the server (a repeated
 * follow shows the server's refusal); the sort label orders the threads as the server sorts them.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ExploreFeedTest {

    @Test
    fun theExploreFeedListsTheServersThreads() {
        val server = StartHarness.startServer()
        try {
            RuntimeEnvironment.getApplication()
            StartHarness.storeChatKey(server)
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            runBlocking { AppComponent.instance.userRepository().loginToCommunity() }
            // Three tabs or more make a scrolling row.
            listOf("Rewards", "Quiz").forEach { OperateArea.publish(server.store, "exploreTab", mapOf("title" to it, "image" to "", "link" to server.baseUrl + "web/" + it)) }
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val home = main.supportFragmentManager.fragments.single().childFragmentManager.fragments
                .first { it is HomeFragment }
            waitUntil { home.childFragmentManager.fragments.any { it is ExploreFragment && it.view != null } }
            val explore = home.childFragmentManager.fragments.first { it is ExploreFragment }
            val list = explore.requireView().findViewById<RecyclerView>(R.id.list)
            // The banner the server runs, its tabs, its entry tile, the trending topic row (the topic
            // of the most liked threads first), then the threads.
            val head = listOf("Photo contest", "Check in", "Rewards", "Quiz", "Topics", "# Camera")
            waitUntil { texts(tall(list)).let { it.containsAll(listOf("Battery saver", "Welcome")) && it.take(6) == head } }
            assertEquals(head, texts(tall(list)).take(6))
            // The tab opens its page.
            (findText(list, "Check in")!!.parent as View).performClick()
            assertEquals(server.baseUrl + "web/checkin", shadowOf(main).nextStartedActivity.getStringExtra("url"))
            // The banner opens the thread it names, the entry tile the page its link names.
            findText(list, "Photo contest")!!.performClick()
            assertEquals(ThreadArea.tables(server.store).threads.values.first { it.subject == "Photo contest" }.id,
                shadowOf(main).nextStartedActivity.getLongExtra("articleId", -1L))
            findText(list, "Topics")!!.performClick()
            assertEquals("com.oplus.community.topic.ui.TopicListActivity", shadowOf(main).nextStartedActivity.component?.className)
            val cards = (0 until list.childCount).map { list.getChildAt(it) }
            val batterySaver = cards.first { "Battery saver" in texts(it) }
            val welcome = cards.first { "Welcome" in texts(it) }

            // A card opens its thread through the route circle/article, the id under the key the
            // article page reads; its author opens the author's page, a trending topic the topic's.
            val thread = ThreadArea.tables(server.store).threads.values.first { it.subject == "Welcome" }
            welcome.performClick()
            val article = shadowOf(main).nextStartedActivity
            assertEquals("com.oplus.community.circle.ArticleActivity", article.component?.className)
            assertEquals(thread.id, article.getLongExtra("articleId", -1L))
            welcome.findViewById<View>(R.id.article_user_name).performClick()
            val author = shadowOf(main).nextStartedActivity
            assertEquals(UserProfileActivity::class.java.name, author.component?.className)
            assertEquals(thread.authorId, author.getLongExtra("key_user_id", -1L))
            findText(list, "# Camera")!!.performClick()
            val topic = shadowOf(main).nextStartedActivity
            assertEquals(TopicDetailActivity::class.java.name, topic.component?.className)
            assertEquals(TopicArea.tables(server.store).topics.values.first { it.name == "Camera" }.id,
                topic.getParcelableExtra<TopicItem>("key_topic_item")?.id)

            // A like on an article card reaches the server: the thread's count there goes to 1, and
            // the card shows it liked.
            welcome.findViewById<TextView>(R.id.article_like).performClick()
            fun liked() = (0 until tall(list).childCount).map { list.getChildAt(it) }.first { "Welcome" in texts(it) }.findViewById<TextView>(R.id.article_like)
            waitUntil { likes("Welcome") == 1 && liked().isSelected }
            assertEquals(1, likes("Welcome"))
            assertEquals(true to main.getString(R.string.home_thread_likes, 1), liked().isSelected to liked().text.toString())

            // Following the author of a moment card: the button says so once the server took it.
            val follow = batterySaver.findViewById<TextView>(R.id.thread_follow)
            follow.performClick()
            waitUntil { follow.text.toString() == main.getString(R.string.home_thread_following) }
            assertEquals(main.getString(R.string.home_thread_following), follow.text.toString())
            // Following again is refused by the server: the app shows the server's message.
            ShadowToast.reset()
            follow.performClick()
            waitUntil { ShadowToast.getTextOfLatestToast() == "Already following" }
            assertEquals("Already following", ShadowToast.getTextOfLatestToast())

            // The creators' row among the threads lists the server's users; following one there
            // shows the unfollow button once the server took it.
            val creators = tall(list).findViewById<View>(R.id.recommended_users)
            val ada = (creators.findViewById<RecyclerView>(R.id.rv_top_creators)).let { rows ->
                (0 until rows.childCount).map { rows.getChildAt(it) }.first { "Ada" in texts(it) }
            }
            ada.findViewById<View>(R.id.popular_follow).performClick()
            waitUntil { ada.findViewById<View>(R.id.popular_unfollow).visibility == View.VISIBLE && creatorRelation("Ada") == 2 }
            assertEquals(2, creatorRelation("Ada"))

            // Scrolled to the threads, the sort label offers the orders: popular, then newest lists
            // the server's threads newest first.
            list.requestLayout()
            list.smoothScrollBy(0, 3000)
            val label = explore.requireView().findViewById<View>(R.id.sort_label)
            waitUntil { label.visibility == View.VISIBLE }
            fun pick(order: Int) {
                label.performClick()
                val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as RecyclerView
                menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
                menu.layout(0, 0, 1080, menu.measuredHeight)
                (0 until menu.childCount).map { menu.getChildAt(it) }.first { main.getString(order) in texts(it) }.findViewById<View>(R.id.container).performClick()
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            }
            pick(com.oplus.community.resources.R.string.nova_community_sort_by_heat)
            pick(com.oplus.community.resources.R.string.nova_community_sort_by_default)
            val newest = ThreadArea.tables(server.store).threads.values.filter { !it.removed && !it.hidden }.sortedByDescending { it.createTime }.map { it.subject }
            fun shown(): List<String> {
                list.scrollToPosition(0)
                return (0 until tall(list).childCount).map { list.getChildAt(it) }
                    .filter { it.findViewById<View>(R.id.article_user_name) != null || it.findViewById<View>(R.id.thread_user_name) != null }.mapNotNull { card -> texts(card).firstOrNull { it in newest } }
            }
            waitUntil { shown().size >= 3 && shown() == newest.take(shown().size) }
            assertEquals(newest.take(3), shown().take(3))
        } finally {
            server.stop()
        }
    }

    private fun likes(title: String): Int? = runBlocking {
        (DefaultExploreRepository().getArticleRecommendListResult(ThreadsParams()) as Result.Success)
            .data.items.orEmpty().firstOrNull { it.title == title }?.likeCount
    }

    private fun creatorRelation(nickname: String): Int? = runBlocking {
        (DefaultExploreRepository().queryActiveRankingList(10) as Result.Success).data.firstOrNull { it.nickname == nickname }?.relation
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /** The list laid out on a screen tall enough for the whole feed. */
    private fun tall(list: RecyclerView): RecyclerView = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, width, 4000)
    }

    private fun findText(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text?.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
