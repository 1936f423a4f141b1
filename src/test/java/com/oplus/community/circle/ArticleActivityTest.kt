package com.oplus.community.circle

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ConcatAdapter
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.CommentAdapter
import com.dalreren.perftest.CommentRequest
import com.dalreren.perftest.DefaultArticleRepository
import com.dalreren.perftest.DefaultCircleRepository
import com.dalreren.perftest.RouteBuilder
import com.dalreren.perftest.DaoProvider
import com.dalreren.perftest.DatabaseProvider
import com.dalreren.perftest.UserRepositoryImpl
import com.dalreren.perftest.dataOrNull
import com.oplus.community.StartHarness
import com.oplus.community.server.CommunityServer
import com.oplus.community.server.ThreadArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/**
 * The article page (A1, A3, A4), opened by its route circle/article (extra "articleId") as the
 * feeds' cards open it: the thread's title and text show; a member's like reaches the server; a
 * comment written through the comment sheet shows in the list and is on the server; a removed
 * thread shows the server's message.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ArticleActivityTest {

    private lateinit var server: CommunityServer

    @Before
    fun signIn() {
        server = StartHarness.startServer()
        val app = RuntimeEnvironment.getApplication()
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
        runBlocking { UserRepositoryImpl(DaoProvider.provideUserDao(DatabaseProvider.provideDatabase(app))).loginToCommunity() }
        // The comment sheet sends only on a network with internet.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun theArticleShowsItsTextTakesALikeAndAComment() {
        // An article that is gone shows the server's message.
        val gone = open(999_999L).findViewById<View>(R.id.container)
        waitFor { "Thread not found" in texts(gone) }

        val (circleId, threadId) = thread("Golden hour")
        runBlocking { DefaultCircleRepository().joinCircle(circleId) }
        val activity = open(threadId)
        val page = activity.findViewById<View>(R.id.container)
        waitFor { "Golden hour" in texts(page) && "Shots from last evening's walk." in texts(page) }

        activity.findViewById<View>(R.id.button_like).performClick()
        waitFor { runBlocking { DefaultArticleRepository().getArticleInfo(threadId) }.dataOrNull?.like == true }

        activity.findViewById<View>(R.id.input_text).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { find(it, EditText::class.java) } != null }
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        find(sheet, EditText::class.java)!!.setText("Lovely colours")
        sheet.findViewById<View>(R.id.btn_send).performClick()

        waitFor({ ShadowToast.getTextOfLatestToast().toString() }) {
            runBlocking { DefaultArticleRepository().getCommentListForLatest(CommentRequest(threadId)) }.dataOrNull?.list?.firstOrNull()?.content == "Lovely colours"
        }
        val comments = (activity.findViewById<RecyclerView>(R.id.article_recycler_view).adapter as ConcatAdapter).adapters.filterIsInstance<CommentAdapter>().first()
        waitFor { comments.data.any { it.commentData.content == "Lovely colours" } }
    }


    private fun open(threadId: Long): ArticleActivity {
        val app = RuntimeEnvironment.getApplication()
        RouteBuilder.build("circle/article").withLong("articleId", threadId).navigate(app)
        return Robolectric.buildActivity(ArticleActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /** The circle and id of the seeded thread titled [title]. */
    private fun thread(title: String): Pair<Long, Long> =
        ThreadArea.tables(server.store).threads.values.first { it.subject == title }.let { it.circleId to it.id }

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    private fun texts(view: View): List<String> {
        if (view is RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 4000)
        }
        return when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }

    private fun waitFor(describe: () -> String = { "" }, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out " + describe() }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
