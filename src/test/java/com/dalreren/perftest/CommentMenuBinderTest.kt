package com.dalreren.perftest

import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.oplus.community.server.CircleArea
import com.oplus.community.server.ThreadArea
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * The comment context menu as a comment row attaches it, on the signed-in user's own thread:
 * a long press lists what the author of the thread and of the comment may do, and "Pin to top"
 * pins the comment on the server (its stand-in). The pages that hold comment rows (the article
 * page, the comment detail) are not in the build yet, so the row is a plain view of the app's
 * running main screen.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CommentMenuBinderTest {

    @Test
    fun theThreadAuthorsMenuPinsTheirComment() {
        val server = StartHarness.startServer()
        try {
            val main = ProfileStart.start(server, signedIn = true)
            val me = server.store.userForToken(AppConfig.getLoginToken()!!)!!
            val circle = CircleArea.tables(server.store).circles.values.first { it.name == "Photography" }
            val thread = ThreadArea.publish(server.store, me, ThreadArea.TYPE_SHORT, JsonObject().apply {
                addProperty("circleId", circle.id)
                addProperty("content", "Night sky")
            })
            val articles = DefaultArticleRepository()
            val id = (runBlocking { articles.commentOnArticle(CreateArticleParams(thread.id, "Which lens?")) } as Result.Success).data
            val article = (runBlocking { articles.getArticleInfo(thread.id) } as Result.Success).data
            val comment = (runBlocking { articles.getCommentListForLatest(CommentRequest(thread.id)) } as Result.Success).data.list.first { it.id == id }

            val row = TextView(main).apply { text = comment.content }
            main.addContentView(row, ViewGroup.LayoutParams(400, 100))
            val models = ViewModelProvider(main)
            CommentMenuBinder().apply {
                initialize(main, article, main, models[CircleCommonViewModel::class.java], models[CommonViewModel::class.java], null, null, null)
                setLongClickListener(row, comment)
            }
            row.performLongClick()
            ShadowLooper.idleMainLooper()
            val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
            val titles = (0 until list.adapter.count).map { (list.adapter.getItem(it) as com.coui.appcompat.poplist.PopupListItem).title }
            assertEquals(listOf("Copy text", "Copy link", "Edit", "Pin to top", "Verify", "Feature", "Remove", "Hide content"), titles)

            list.performItemClick(null, titles.indexOf("Pin to top"), 0)
            val deadline = System.currentTimeMillis() + 20_000
            while (!ThreadArea.tables(server.store).comments[id]!!.sticky) {
                check(System.currentTimeMillis() < deadline) { "timed out" }
                ShadowLooper.idleMainLooper()
                Thread.sleep(10)
            }
        } finally {
            server.stop()
        }
    }
}
