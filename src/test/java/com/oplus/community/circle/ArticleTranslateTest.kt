/*
 * Opens the seeded thread and waits for its body text and for the toolbar's Translate item. It
 * clicks the item and waits for the body with a "[translated] " prefix. It then waits for the
 * see-original item, clicks it and waits until the original text is back and no text starts with
 * that prefix.
 */
package com.oplus.community.circle

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.oplus.community.circle.ArticlePage.open
import com.oplus.community.circle.ArticlePage.texts
import com.oplus.community.circle.ArticlePage.waitFor
import com.oplus.community.server.CommunityServer
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * A11: the article page's menu offers Translate once the thread loads, translates the thread through
 * the server and offers "see original", which shows the original again.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ArticleTranslateTest {

    private val server: CommunityServer = ArticlePage.signIn()

    @After
    fun stop() = server.stop()

    @Test
    fun theMenuTranslatesTheThreadAndSeeOriginalShowsItAsWritten() {
        val activity = open(ArticlePage.thread(server, "Golden hour").second)
        val page = activity.findViewById<View>(R.id.container)
        waitFor { "Shots from last evening's walk." in texts(page) }
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        // Polls rather than asserting at once, since the item's visibility is set only after the
        // thread has loaded.
        waitFor { menu.findItem(R.id.menu_translate).isVisible }

        shadowOf(activity).clickMenuItem(R.id.menu_translate)
        waitFor({ texts(page).toString() }) { "[translated] Shots from last evening's walk." in texts(page) }
        waitFor { menu.findItem(R.id.menu_translate_origin).isVisible }

        shadowOf(activity).clickMenuItem(R.id.menu_translate_origin)
        // Both conditions are checked, because the original text alone could still be present next
        // to a translated copy.
        waitFor({ texts(page).toString() }) { "Shots from last evening's walk." in texts(page) && texts(page).none { it.startsWith("[translated]") } }
    }
}
