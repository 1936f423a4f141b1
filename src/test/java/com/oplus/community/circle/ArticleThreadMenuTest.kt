/*
 * Signs in, then creates a circle and a short thread owned by the signed-in member directly in the
 * server's store, and opens the thread's page. Once the text shows, it checks that the toolbar's
 * Remove item is visible and triggers it. It then confirms the dialog and waits until the server
 * marks the thread removed and the activity is finishing. The server is stopped in finally, so a
 * failed wait still releases it.
 */
package com.oplus.community.circle

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.dalreren.perftest.AppConfig
import com.google.gson.JsonObject
import com.oplus.community.circle.ArticlePage.open
import com.oplus.community.circle.ArticlePage.texts
import com.oplus.community.circle.ArticlePage.waitFor
import com.oplus.community.server.CircleArea
import com.oplus.community.server.ThreadArea
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The owner's thread menu on the article page opened by its route: the author's Remove,
 * once confirmed, removes the thread on the server (its stand-in) and closes the page.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ArticleThreadMenuTest {

    @Test
    fun theAuthorRemovesTheirThreadFromItsMenu() {
        val server = ArticlePage.signIn()
        try {
            val me = server.store.userForToken(AppConfig.getLoginToken()!!)!!
            // Both the circle and the thread belong to the signed-in member, so the page sees the
            // reader as the author, and the test expects the Remove item to be visible.
            val circle = CircleArea.create(server.store, me, "Night shots", "", null, 0, 1L)
            val thread = ThreadArea.publish(server.store, me, ThreadArea.TYPE_SHORT, JsonObject().apply {
                addProperty("circleId", circle.id)
                addProperty("content", "Stars over the bay")
            })
            val activity = open(thread.id)
            waitFor { "Stars over the bay" in texts(activity.findViewById<View>(R.id.container)) }

            val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
            assertTrue(menu.findItem(R.id.menu_remove).isVisible)
            menu.performIdentifierAction(R.id.menu_remove, 0)
            // Runs the queued main-thread work so the confirmation dialog exists before
            // getLatestDialog reads it.
            ShadowLooper.idleMainLooper()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            waitFor { ThreadArea.tables(server.store).threads[thread.id]!!.removed && activity.isFinishing }
        } finally {
            server.stop()
        }
    }
}
