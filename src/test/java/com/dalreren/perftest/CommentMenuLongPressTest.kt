/*
 * Builds a real comment on the server and attaches CommentMenuBinder's long-click listener to a
 * plain TextView that also records taps. The setup signs in through ProfileStart and publishes a
 * thread as the signed-in user in the "Photography" circle. It then comments on that thread
 * through DefaultArticleRepository and reads back both the article and the comment. A held finger
 * is replayed with raw MotionEvents while the main looper is idled past the long-press timeout,
 * and then the popup and the tap flag are checked.
 */
package com.dalreren.perftest

import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.oplus.community.server.CircleArea
import com.oplus.community.server.ThreadArea
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The comment context menu under a finger held on a comment row that also answers taps: the
 * menu opens, and lifting the finger does not also tap the row. The row is a plain view of the
 * app's running main screen, as in [CommentMenuBinderTest].
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CommentMenuLongPressTest {

    @Test
    fun holdingACommentRowOpensTheMenuWithoutTappingTheRow() {
        val server = StartHarness.startServer()
        try {
            val main = ProfileStart.start(server, signedIn = true)
            // The signed-in user is looked up by the token that AppConfig holds, so the published
            // thread is their own.
            val me = server.store.userForToken(AppConfig.getLoginToken()!!)!!
            val circle = CircleArea.tables(server.store).circles.values.first { it.name == "Photography" }
            val thread = ThreadArea.publish(server.store, me, ThreadArea.TYPE_SHORT, JsonObject().apply {
                addProperty("circleId", circle.id)
                addProperty("content", "Night sky")
            })
            val articles = DefaultArticleRepository()
            val id = (runBlocking { articles.commentOnArticle(CreateArticleParams(thread.id, "Which lens?")) } as Result.Success).data
            val article = (runBlocking { articles.getArticleInfo(thread.id) } as Result.Success).data
            // The comment is matched by the id that the post returned, not by its position in the
            // list.
            val comment = (runBlocking { articles.getCommentListForLatest(CommentRequest(thread.id)) } as Result.Success).data.list.first { it.id == id }

            // Set only by the row's click listener; it must stay false when the long press has
            // consumed the gesture.
            var tapped = false
            val row = TextView(main).apply { text = comment.content; setOnClickListener { tapped = true } }
            main.addContentView(row, ViewGroup.LayoutParams(400, 100))
            val models = ViewModelProvider(main)
            CommentMenuBinder().apply {
                // Both view models come from a ViewModelProvider scoped to the main screen.
                initialize(main, article, main, models[CircleCommonViewModel::class.java], models[CommonViewModel::class.java], null, null, null)
                setLongClickListener(row, comment)
            }
            // A down event at (10, 10) starts the view's long-press timer.
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            // Idling the looper forward by the long-press timeout plus 500 ms lets that timer
            // fire, and the binder shows its menu.
            ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 500L, TimeUnit.MILLISECONDS)
            // The up event at event time 1000 ends the gesture; once the long press was handled,
            // lifting the finger must not count as a click.
            row.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10f, 10f, 0))
            ShadowLooper.idleMainLooper()
            // latestPopupWindow is the most recent popup that Robolectric recorded for the
            // application.
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.isShowing)
            assertFalse(tapped)
        } finally {
            // Stopped in finally, so a failed assertion still frees the server.
            server.stop()
        }
    }
}
