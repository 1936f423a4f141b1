package com.oplus.community.circle

import android.content.Intent
import android.widget.EditText
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.DefaultCircleRepository
import com.dalreren.perftest.Result
import com.dalreren.perftest.dataOrNull
import com.oplus.community.StartHarness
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

/**
 * Editing a circle (CI5), opened as the circle page's menu opens it: the owner writes a new
 * introduction, taps done, and the server keeps it; the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EditCircleActivityTest {

    @Test
    fun theOwnerChangesTheIntroduction() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            val repository = DefaultCircleRepository()
            val circleId = (runBlocking { repository.createCircle("Night owls", "", "Late readers", false, "Reading club") } as Result.Success).data.toLong()

            val intent = Intent(app, EditCircleActivity::class.java).putExtra("key_circle_id", circleId)
                .putExtra("key_cover_uri", "file:///cover.png").putExtra("key_circle_description", "Late readers")
            val controller = Robolectric.buildActivity(EditCircleActivity::class.java, intent).setup()
            val activity = controller.get()
            activity.findViewById<EditText>(R.id.input_intro).setText("We read after midnight")
            ShadowLooper.idleMainLooper()
            shadowOf(activity).clickMenuItem(R.id.menu_done)

            waitFor { runBlocking { repository.getCircleInfo(circleId) }.dataOrNull?.introduction == "We read after midnight" }
            waitFor { activity.isFinishing }
            assertTrue(activity.isFinishing)
        } finally {
            AppConfig.reset()
            server.stop()
        }
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
