/*
 * Signs in through a server started for each test instance and opens the seeded thread's article
 * page. It clicks the author row's follow button, then its unfollow button, and each time waits
 * until the server's follow table and the visible button agree.
 */
package com.oplus.community.circle

import android.view.View
import com.oplus.community.circle.ArticlePage.open
import com.oplus.community.circle.ArticlePage.texts
import com.oplus.community.circle.ArticlePage.waitFor
import com.oplus.community.server.CommunityServer
import com.oplus.community.server.ThreadArea
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** SO3: the article's author row follows the author on the server, and unfollows again. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ArticleFollowTest {

    /**
     * Created as a field, so each test instance starts its own server, which the After method
     * stops.
     */
    private val server: CommunityServer = ArticlePage.signIn()

    @After
    fun stop() = server.stop()

    @Test
    fun theAuthorRowFollowsAndUnfollowsTheAuthor() {
        val thread = ThreadArea.tables(server.store).threads.values.first { it.subject == "Golden hour" }
        val list = open(thread.id).findViewById<View>(R.id.article_recycler_view)
        // Gives the view by id only once the list has laid out some text, and only while it is
        // VISIBLE, so a hidden button counts as absent.
        fun button(id: Int): View? = list.takeIf { texts(it).isNotEmpty() }?.findViewById<View>(id)?.takeIf { it.visibility == View.VISIBLE }
        fun following() = server.store.follows.values.any { thread.authorId in it }

        waitFor { button(R.id.button_follow) != null }
        button(R.id.button_follow)!!.performClick()
        waitFor { following() && button(R.id.button_unfollow) != null }

        button(R.id.button_unfollow)!!.performClick()
        waitFor { !following() && button(R.id.button_follow) != null }
    }
}
