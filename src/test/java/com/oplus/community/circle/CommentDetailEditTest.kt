/*
 * Drives editing one's own comment through the comment detail screen against the server from
 * ArticlePage.signIn. A comment is posted through the repository and the detail is opened through
 * the router. The test then long-presses the comment to reach its popup menu, picks Edit, replaces
 * the text in the sheet's EditText and taps send. It polls until both the server's comment table
 * and the page's texts hold the new content. The server is stopped in finally, so a failing
 * assertion still releases it.
 */
package com.oplus.community.circle

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.poplist.PopupListItem
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.CreateArticleParams
import com.dalreren.perftest.DefaultArticleRepository
import com.dalreren.perftest.Result
import com.dalreren.perftest.RouteBuilder
import com.dalreren.perftest.userRepository
import com.oplus.community.circle.ArticlePage.find
import com.oplus.community.circle.ArticlePage.texts
import com.oplus.community.circle.ArticlePage.thread
import com.oplus.community.circle.ArticlePage.waitFor
import com.oplus.community.server.ThreadArea
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
 * Editing one's comment in the comment detail: its menu's Edit opens the comment sheet with
 * the comment's text, and the changed text sent from it is the comment's on the server (its
 * stand-in) and on the page.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CommentDetailEditTest {

    @Test
    fun theAuthorEditsTheirComment() {
        val server = ArticlePage.signIn()
        try {
            // Signs in to the community through the user repository before the comment is posted.
            runBlocking { AppComponent.instance.userRepository().loginToCommunity() }
            val (_, threadId) = thread(server, "Golden hour")
            // The cast to Result.Success makes the test fail at once if posting fails; data is the
            // new comment's id, used in the route and to look the comment up in the server's
            // tables.
            val id = (runBlocking { DefaultArticleRepository().commentOnArticle(CreateArticleParams(threadId, "Lovely light")) } as Result.Success).data
            val app = RuntimeEnvironment.getApplication()
            // The comment sheet sends only on a network with internet.
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            val internet = ShadowNetworkCapabilities.newInstance()
            shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            // Gives the active network the internet capability, so the sheet's connectivity check
            // passes.
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
            RouteBuilder.build("circle/comment").withLong("key_comment_id", id).withLong("key_article_id", threadId)
                .withBoolean("key_from_outside", true).navigate(app)
            // nextStartedActivity takes the intent the router started, so the detail is built with
            // the route's three extras.
            val detail = Robolectric.buildActivity(CommentDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val page = detail.findViewById<RecyclerView>(R.id.comment_recycler_view)
            waitFor { "Lovely light" in texts(page) }

            // The menu offers Edit once the page knows the comment's thread.
            lateinit var menu: ListView
            lateinit var titles: List<CharSequence?>
            // The first lambda gives the text reported on timeout, here the titles last read; each
            // pass long-presses again and rereads the latest popup, since the menu can open before
            // Edit is offered.
            waitFor({ titles.toString() }) {
                findText(page, "Lovely light")!!.performLongClick()
                ShadowLooper.idleMainLooper()
                menu = shadowOf(app).latestPopupWindow.contentView as ListView
                titles = (0 until menu.adapter.count).map { (menu.adapter.getItem(it) as PopupListItem).title }
                "Edit" in titles
            }
            // titles were read in adapter order, so the index of "Edit" is its adapter position.
            menu.performItemClick(null, titles.indexOf("Edit"), 0)
            // The sheet counts as shown once the latest dialog's window holds an EditText.
            waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { find(it, EditText::class.java) } != null }
            val sheet = ShadowDialog.getLatestDialog().window!!.decorView
            val input = find(sheet, EditText::class.java)!!
            assertEquals("Lovely light", input.text.toString())
            input.setText("Lovely light, edited")
            sheet.findViewById<View>(R.id.btn_send).performClick()
            // Both sides must change; the timeout message joins the last toast, the stored content
            // and the page texts to show which one lagged.
            waitFor({ "${ShadowToast.getTextOfLatestToast()} ${ThreadArea.tables(server.store).comments[id]!!.content} ${texts(page)}" }) {
                ThreadArea.tables(server.store).comments[id]!!.content == "Lovely light, edited" && "Lovely light, edited" in texts(page)
            }
        } finally {
            server.stop()
        }
    }

    /**
     * Depth-first search returning the first TextView whose text equals text exactly, or null when
     * no TextView matches; views that are neither a TextView nor a ViewGroup never match.
     */
    private fun findText(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}
