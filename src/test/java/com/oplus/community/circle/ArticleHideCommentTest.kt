/*
 * Seeds two comments by different users straight into the server's tables, reads them back through
 * the repository and sorts them by content. This pairs them with the authors list. Each comment
 * goes to CommonViewModel.onBlockClick, the newest AlertDialog is confirmed, and the test waits
 * until the server's blacklist holds that author and the dialog has closed. At the end the bus
 * must have carried exactly one delete-or-block event per comment, in order, and exactly two new
 * toasts must have shown.
 */
package com.oplus.community.circle

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import androidx.lifecycle.ViewModelProvider
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.CommentRequest
import com.dalreren.perftest.CommonViewModel
import com.dalreren.perftest.DefaultArticleRepository
import com.dalreren.perftest.Result
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.circle.ArticlePage.open
import com.oplus.community.circle.ArticlePage.waitFor
import com.oplus.community.model.entity.CommentDTO
import com.oplus.community.server.ThreadArea
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Hiding content on the article page, once confirmed, hides it on the server (its stand-in blocks
 * the author): a second comment hidden after the first is reported once, on its own answer.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ArticleHideCommentTest {

    @Test
    fun aSecondHiddenCommentIsReportedOnce() {
        val server = ArticlePage.signIn()
        try {
            val store = server.store
            val me = store.userForToken(AppConfig.getLoginToken()!!)!!
            val threadId = ArticlePage.thread(server, "Golden hour").second
            // "Ada" sorts before "Ben" just as "From Ada" sorts before "From Ben", which is what
            // lets the zip below pair each sorted comment with its author.
            val authors = listOf("Ada", "Ben").map { name -> store.users.values.first { it.nickname == name } }
            authors.forEach { author ->
                ThreadArea.Comment(store.newId(), threadId, author.id, null, null, "From ${author.nickname}", store.now())
                    .also { ThreadArea.tables(store).comments[it.id] = it }
            }
            val comments = (runBlocking { DefaultArticleRepository().getCommentListForLatest(CommentRequest(threadId)) } as Result.Success)
                .data.list.filter { it.content?.startsWith("From ") == true }.sortedBy { it.content }
            val activity = open(threadId)
            val hidden = mutableListOf<Long>()
            // LiveData hands a new observer the value it already holds, so the list is cleared
            // right after observing; only events from this test's clicks are then counted.
            LiveDataBus.getLiveData("event_comment_delete_or_block").observeForever { (it as? CommentDTO)?.let { c -> hidden += c.id } }
            hidden.clear()
            val toasts = ShadowToast.shownToastCount()

            var confirm: Dialog? = null
            comments.zip(authors).forEach { (comment, author) ->
                ViewModelProvider(activity)[CommonViewModel::class.java].onBlockClick(comment)
                // Waits for a showing dialog other than the one confirmed in the previous round,
                // so the second pass does not click the first dialog again.
                waitFor { ShadowDialog.getLatestDialog().let { it is AlertDialog && it !== confirm && it.isShowing } }
                confirm = ShadowDialog.getLatestDialog()
                (confirm as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                waitFor { author.id in store.blacklist[me.id].orEmpty() && ShadowDialog.getLatestDialog()?.isShowing == false }
                // Drains the main looper for about half a second after each hide, so a late event
                // or toast would still show up in the counts checked below.
                repeat(50) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
            }

            assertEquals(comments.map { it.id }, hidden)
            assertEquals(toasts + 2, ShadowToast.shownToastCount())
        } finally {
            server.stop()
        }
    }
}
