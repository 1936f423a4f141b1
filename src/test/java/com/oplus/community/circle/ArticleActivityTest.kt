package com.oplus.community.circle

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ConcatAdapter
import com.dalreren.perftest.CommentAdapter
import com.dalreren.perftest.CommentRequest
import com.dalreren.perftest.DefaultArticleRepository
import com.dalreren.perftest.DefaultCircleRepository
import com.dalreren.perftest.dataOrNull
import com.oplus.community.circle.ArticlePage.find
import com.oplus.community.circle.ArticlePage.open
import com.oplus.community.circle.ArticlePage.texts
import com.oplus.community.circle.ArticlePage.thread
import com.oplus.community.circle.ArticlePage.waitFor
import com.oplus.community.server.CommunityServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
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
        server = ArticlePage.signIn()
        val app = RuntimeEnvironment.getApplication()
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

        val (circleId, threadId) = thread(server, "Golden hour")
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
}
