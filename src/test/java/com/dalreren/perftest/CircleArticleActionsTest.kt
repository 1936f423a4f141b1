/*
 * Builds a circle and a short thread owned by the signed-in user directly in the server's store,
 * then loads the thread through the article repository. It binds the action helper to a plain
 * activity and its view model, triggers the status toggle, and confirms the dialog. It then polls
 * the store until the thread's closed flag is set or 20 seconds pass.
 */
package com.dalreren.perftest

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.oplus.community.StartHarness
import com.oplus.community.profile.ui.BlackListActivity
import com.oplus.community.server.CircleArea
import com.oplus.community.server.ThreadArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * A thread action of the owner's menu on the article page's view model: closing a thread of
 * the signed-in user's own circle, once confirmed, closes it on the server (its stand-in).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CircleArticleActionsTest {

    @Test
    fun theCircleOwnerClosesAThread() {
        val server = StartHarness.startServer()
        try {
            // With lazy loading on, touching the application creates it before the token and the
            // login use it.
            RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            runBlocking { AppComponent.instance.userRepository().loginToCommunity() }
            // The user behind the saved token owns the circle and the thread, so the acting user
            // is the owner.
            val me = server.store.userForToken(AppConfig.getLoginToken()!!)!!
            val circle = CircleArea.create(server.store, me, "Night shots", "", null, 0, 1L)
            val thread = ThreadArea.publish(server.store, me, ThreadArea.TYPE_SHORT, JsonObject().apply {
                addProperty("circleId", circle.id)
                addProperty("content", "Stars over the bay")
            })
            // The article is read through the repository, as the page would read it, and handed to
            // bind through a lambda.
            val article = (runBlocking { DefaultArticleRepository().getArticleInfo(thread.id) } as Result.Success).data

            // BlackListActivity serves only as a host activity; it is passed as both the first and
            // the third argument of bind.
            val activity = Robolectric.buildActivity(BlackListActivity::class.java).setup().get()
            val viewModel = ViewModelProvider(activity)[CircleArticleViewModel::class.java]
            CircleArticleActions().apply {
                bind(activity, viewModel, activity, { article }, null, null)
                toggleThreadStatus()
            }
            // Idling lets the confirmation dialog appear before its positive button is clicked.
            ShadowLooper.idleMainLooper()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            val deadline = System.currentTimeMillis() + 20_000
            // !! throws if the thread has left the table; check throws "timed out" after 20
            // seconds.
            while (!ThreadArea.tables(server.store).threads[thread.id]!!.closed) {
                check(System.currentTimeMillis() < deadline) { "timed out" }
                ShadowLooper.idleMainLooper()
                Thread.sleep(10)
            }
        } finally {
            server.stop()
        }
    }
}
