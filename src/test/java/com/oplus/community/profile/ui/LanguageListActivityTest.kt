/*
 * Loads the global settings and waits for them before opening the language list directly with an
 * explicit intent. The list is checked only by waiting until its adapter holds exactly three
 * items. No assertion follows, so the test fails only when waitFor times out after 20 seconds.
 * waitFor idles the main looper every 10 ms while it polls.
 */
package com.oplus.community.profile.ui

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.globalPresenter
import com.oplus.community.StartHarness
import com.oplus.community.profile.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * App language: the page offers "follow the system" and then the languages of the
 * server's (its stand-in's) global settings.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LanguageListActivityTest {

    @Test
    fun theServersLanguagesFollowTheSystemEntry() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            AppComponent.instance.globalPresenter.fetchGlobalSettings()
            // The list is opened only after the settings are held, so its entries can be built
            // from them.
            waitFor { AppComponent.instance.globalPresenter.getGlobalSetting() != null }

            // The activity is started with an explicit intent, not through the app's navigation.
            val activity = Robolectric.buildActivity(LanguageListActivity::class.java, Intent(app, LanguageListActivity::class.java)).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.recyclerView)

            // The follow-system entry and the server's English and Deutsch.
            waitFor { list.adapter?.itemCount == 3 }
        } finally {
            server.stop()
        }
    }

    /**
     * Polls every 10 ms with the main looper idled each round; throws IllegalStateException("timed
     * out") after 20 seconds.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
