package com.oplus.community.circle

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.dalreren.perftest.CommonViewModel
import com.dalreren.perftest.HideContentDialog
import com.dalreren.perftest.RouteBuilder
import com.oplus.community.circle.ArticlePage.waitFor
import com.oplus.community.model.entity.CommentDTO
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The article page turned, or restored from its saved state as after the process was killed, with
 * the hide menu open comes back without a crash, and a restored menu, whose actions are lost,
 * closes. (Its own class: the app keeps the first server's address for the rest of the JVM, one
 * per test class.)
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ArticleHideMenuRestoreTest {

    @Test
    fun theHideMenuClosesOnARestoredPage() {
        val server = ArticlePage.signIn()
        try {
            val app = RuntimeEnvironment.getApplication()
            RouteBuilder.build("circle/article").withLong("articleId", ArticlePage.thread(server, "Golden hour").second).navigate(app)
            val page = Robolectric.buildActivity(ArticleActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
            ViewModelProvider(page.get())[CommonViewModel::class.java].onBlockClick(CommentDTO(content = "From Ada"))
            waitFor { all(page.get().supportFragmentManager).any { it is HideContentDialog } }
            // Turning the device with the menu open re-creates the page.
            page.recreate()

            val state = Bundle()
            page.pause().stop().saveInstanceState(state)
            val restored = Robolectric.buildActivity(ArticleActivity::class.java, page.get().intent).setup(state)
            waitFor { all(restored.get().supportFragmentManager).none { it is HideContentDialog } }
        } finally {
            server.stop()
        }
    }
}
