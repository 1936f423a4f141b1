/*
 * Starts a local server through StartHarness and drives AccountVerifyAgent.startOperateVerify from
 * a bare FragmentActivity. It builds the activity the agent started and lets VerifyPage show and
 * tap the page's Verify button. Last, it checks the result string the handler received. The server
 * is stopped in finally, even when an assertion fails.
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.oplus.community.StartHarness
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifyPage
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySystemBasicMainActivity
import org.junit.Assert.assertEquals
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
 * An app asks the verify SDK to verify an operation (no account app on the device): the SDK's
 * verify screen shows the user centre's page, and the ticket the user gets there is the app's
 * answer.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AccountVerifyAgentTest {

    @Test
    fun operateVerifyAnswersTheCallerWithTheTicket() {
        val server = StartHarness.startServer()
        try {
            // Called only for its effect: with LazyApplication on, this creates the application
            // before the activity is built.
            RuntimeEnvironment.getApplication()
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val param = VerifyBusinessParamConfig.Builder()
                .appId("com.example.wallet")
                .businessId("pay")
                .operateType(VerifyBusinessParamConfig.OperateType.COMPLETE_TYPE)
                .create()
            var answer: String? = null
            // answer is set only when a message with a data bundle reaches the handler; otherwise
            // the assertion message shows "null".
            val handler = Handler(Looper.getMainLooper()) { msg -> answer = msg.data?.getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT"); true }

            AccountVerifyAgent.startOperateVerify(activity, param, handler)

            // The started intent is reused to build the verify activity, so the agent's extras
            // reach it.
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(VerifySystemBasicMainActivity::class.java.name, started.component!!.className)
            val verify = Robolectric.buildActivity(VerifySystemBasicMainActivity::class.java, started).setup()
            val ticket = VerifyPage.tapVerify(VerifyPage.shown(verify.get()))
            // The result is checked only after the verify activity is torn down and the main
            // looper idled, so a message posted during that teardown is counted.
            verify.pause().stop().destroy()
            ShadowLooper.idleMainLooper()
            // Passes only if the answer holds the success code, the page's ticket and the quoted
            // business id "pay".
            assertTrue(answer.toString(), answer.orEmpty().contains("VERIFY_RESULT_CODE_SUCCESS") &&
                answer.orEmpty().contains(ticket) && answer.orEmpty().contains("\"pay\""))
        } finally {
            server.stop()
        }
    }
}
