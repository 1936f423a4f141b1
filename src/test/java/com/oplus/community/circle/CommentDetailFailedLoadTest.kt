/*
 * Opens the comment detail from an explicit intent carrying a comment id the server does not hold,
 * alongside a real thread id. The test polls the StateLayout until it reaches STATE_FAILED, then
 * checks that exactly one view inside it shows the load-failed string. The token is saved before
 * the activity is built, so the detail's request is made signed in.
 */
package com.oplus.community.circle

import android.content.Intent
import com.dalreren.perftest.AppConfig
import com.oplus.community.StartHarness
import com.oplus.community.common.ui.widget.StateLayout
import com.oplus.community.server.ThreadArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/** The comment detail for a comment the server (its stand-in) refuses shows the failed state. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CommentDetailFailedLoadTest {

    @Test
    fun aCommentTheServerDoesNotHaveShowsTheFailedState() {
        val server = StartHarness.startServer()
        try {
            // With LazyApplication on, this call creates the application before AppConfig stores
            // the token.
            RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            // The thread id comes from the seeded thread with subject "Golden hour"; first throws
            // if no thread has it.
            val thread = ThreadArea.tables(server.store).threads.values.first { it.subject == "Golden hour" }.id
            val intent = Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity::class.java)
                .putExtra("key_comment_id", 999_999L).putExtra("key_article_id", thread).putExtra("key_from_outside", true)
            val detail = Robolectric.buildActivity(CommentDetailActivity::class.java, intent).setup().get()
            val state = detail.findViewById<StateLayout>(R.id.error_retry)
            // The 20-second deadline bounds the poll; each pass runs pending main-looper work and
            // then sleeps 10 ms so background loading can post its result.
            val deadline = System.currentTimeMillis() + 20_000
            while (state.state != StateLayout.STATE_FAILED) {
                check(System.currentTimeMillis() < deadline) { "timed out: state ${state.state}" }
                ShadowLooper.idleMainLooper()
                Thread.sleep(10)
            }
            val message = detail.getString(com.oplus.community.resources.R.string.load_failed)
            // findViewsWithText collects views whose text contains the message, ignoring case, so
            // exactly one such view may be present.
            val shown = ArrayList<android.view.View>().also { state.findViewsWithText(it, message, android.view.View.FIND_VIEWS_WITH_TEXT) }
            assertEquals(1, shown.size)
        } finally {
            server.stop()
        }
    }
}
