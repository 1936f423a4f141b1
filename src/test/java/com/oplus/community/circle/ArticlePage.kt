/*
 * Shared helpers for the article page tests. signIn starts the server and logs a member in, and
 * open navigates the article route and builds the activity that was started. texts and find walk
 * the view tree, and waitFor is the polling loop the tests check with. Since waitFor advances the
 * main looper itself between tries, it is called from the test thread.
 */
package com.oplus.community.circle

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.DaoProvider
import com.dalreren.perftest.DatabaseProvider
import com.dalreren.perftest.RouteBuilder
import com.dalreren.perftest.UserRepositoryImpl
import com.oplus.community.StartHarness
import com.oplus.community.server.CommunityServer
import com.oplus.community.server.ThreadArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The article page as its tests open it: a signed-in member, the page by its route, its texts. */
internal object ArticlePage {

    fun signIn(): CommunityServer {
        val server = StartHarness.startServer()
        val app = RuntimeEnvironment.getApplication()
        // The token is saved first, and loginToCommunity then runs under runBlocking, so the
        // member is logged in by the time signIn returns.
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
        runBlocking { UserRepositoryImpl(DaoProvider.provideUserDao(DatabaseProvider.provideDatabase(app))).loginToCommunity() }
        return server
    }

    /** Opens the thread [threadId] as a feed's card does (route circle/article). */
    fun open(threadId: Long): ArticleActivity {
        val app = RuntimeEnvironment.getApplication()
        RouteBuilder.build("circle/article").withLong("articleId", threadId).navigate(app)
        // The activity is built from the intent that navigate started, read back through
        // nextStartedActivity, and taken through setup so it is created, started and resumed.
        return Robolectric.buildActivity(ArticleActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /** The circle and id of the seeded thread titled [title]. */
    fun thread(server: CommunityServer, title: String): Pair<Long, Long> =
        ThreadArea.tables(server.store).threads.values.first { it.subject == title }.let { it.circleId to it.id }

    fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    fun texts(view: View): List<String> {
        if (view is RecyclerView) {
            // A RecyclerView is measured and laid out at 1080 by 4000 pixels first so that it lays
            // out its rows; a list that was never drawn would otherwise have no children to read.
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

    fun waitFor(describe: () -> String = { "" }, done: () -> Boolean) {
        // Polls every 10 ms for up to 20 seconds, idling the main looper on each try; on timeout,
        // check throws IllegalStateException carrying describe()'s text.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out " + describe() }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
