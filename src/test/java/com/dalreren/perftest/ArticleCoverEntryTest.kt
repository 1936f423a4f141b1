/*
 * Signs in, logs in to the community, and opens the article editor for the Camera topic through
 * CircleNavigator. The editor activity is built from the intent that was started. The test then
 * taps the tool bar's more button, finds the shown cover label and taps it. It waits until a
 * ThreadsCoverFragment is shown anywhere in the fragment tree, after which the label must no
 * longer be shown. Each step polls with waitFor because the views appear asynchronously.
 */
package com.dalreren.perftest

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.StartHarness
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.model.entity.ThreadLoadParams
import com.oplus.community.publisher.R
import com.oplus.community.publisher.ui.activity.PublishArticleActivity
import com.oplus.community.server.TopicArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The article editor's feature list (the tool bar's "more") opens the cover picker. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ArticleCoverEntryTest {

    @Test
    fun theCoverFeatureOpensTheCoverPicker() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            SettingsStore.putValue("already_logged", true)
            StartHarness.storeChatKey(server)
            runBlocking { UserRepositoryImpl(DaoProvider.provideUserDao(DatabaseProvider.provideDatabase(app))).loginToCommunity() }
            val camera = TopicArea.tables(server.store).topics.values.first { it.name == "Camera" }
            CircleNavigator.openThread(app, ThreadLoadParams.createDefault(ThreadLoadParams.TYPE_ARTICLE).apply {
                source = ThreadLoadParams.SOURCE_TOPIC
                topicList = listOf(TopicItem(id = camera.id, name = camera.name))
            })
            val opened: Intent? = shadowOf(app).nextStartedActivity
            val editor = Robolectric.buildActivity(PublishArticleActivity::class.java, opened).setup().get()
            val root = editor.window.decorView
            // The editor's fragment gets its view after setup, so the test waits for it before
            // clicking the more button.
            waitFor { editor.supportFragmentManager.fragments.any { it is ArticlePublishFragment && it.view != null } }
            root.findViewById<View>(R.id.iv_more).performClick()
            val coverLabel = app.getString(com.oplus.community.resources.R.string.nova_community_feature_select_cover)
            var item: View? = null
            // Each poll lays out the lists again so new rows get bound. It then looks for a shown
            // TextView holding the cover label and keeps it in item.
            waitFor { layOut(root); shownText(root, coverLabel)?.also { item = it } != null }
            item!!.performClick()
            // Collects every fragment depth first, nested child fragments included, so a picker
            // added as a child fragment is found too.
            fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
            waitFor { all(editor.supportFragmentManager).any { it is ThreadsCoverFragment && it.view?.isShown == true } }
            // The feature list is closed once the picker is shown, so its label is gone.
            assertTrue(shownText(root, coverLabel) == null)
        } finally {
            server.stop()
        }
    }

    /**
     * Measures and lays out every RecyclerView in the tree at a fixed 1080 by 1920 size. This
     * makes its adapter create child views that shownText can walk.
     */
    private fun layOut(view: View) {
        if (view is RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 1920)
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { layOut(view.getChildAt(it)) }
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly. A view that is
     * not shown ends the search of its whole subtree.
     */
    private fun shownText(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView -> view.takeIf { it.text.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shownText(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Polls done, advancing the main looper by 20 ms and sleeping 10 ms between tries, and fails
     * after 30 seconds.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }
}
