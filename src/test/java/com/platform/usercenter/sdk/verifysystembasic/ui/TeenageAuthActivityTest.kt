/*
 * Calls VerifyAgent.startTeenageVerifyForResult from a bare FragmentActivity and builds the
 * TeenageAuthActivity from the intent it started. After idling the main looper, it expects the
 * screen to be finishing and the handler's result to contain "noToken".
 */
package com.platform.usercenter.sdk.verifysystembasic.ui

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.platform.usercenter.sdk.verifysystembasic.opensdk.VerifyAgent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * A game asks the verify SDK for a teenage verification: the SDK's teenage screen opens, and with
 * no signed-in account it closes and answers the game "noToken".
 */
@RunWith(RobolectricTestRunner::class)
class TeenageAuthActivityTest {

    @Test
    fun aTeenageVerificationWithoutAnAccountAnswersNoToken() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        var answer: String? = null
        // answer stays null unless a message with a data bundle arrives; the assertion message
        // then shows "null".
        val handler = Handler(Looper.getMainLooper()) { msg -> answer = msg.data?.getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT"); true }
        VerifyAgent.startTeenageVerifyForResult(host, "com.example.game", "login", handler)

        val started = shadowOf(host).nextStartedActivity
        assertEquals(TeenageAuthActivity::class.java.name, started.component!!.className)
        val screen = Robolectric.buildActivity(TeenageAuthActivity::class.java, started).setup().get()
        // Runs tasks posted during setup, so the screen's finish and the answer both happen before
        // the checks.
        ShadowLooper.idleMainLooper()
        assertTrue(screen.isFinishing)
        assertTrue(answer.toString(), answer.orEmpty().contains("noToken"))
    }
}
