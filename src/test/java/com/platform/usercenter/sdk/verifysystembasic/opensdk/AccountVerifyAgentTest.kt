package com.platform.usercenter.sdk.verifysystembasic.opensdk

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySystemBasicMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountVerifyAgentTest {

    @Test
    fun operateVerifyWithoutAccountAppRunsTheVerifyScreenInApp() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val param = VerifyBusinessParamConfig.Builder()
            .businessId("deactivate")
            .operateType(VerifyBusinessParamConfig.OperateType.COMPLETE_TYPE)
            .create()

        AccountVerifyAgent.startOperateVerify(activity, param, Handler(Looper.getMainLooper()))

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VerifySystemBasicMainActivity::class.java.name, started.component!!.className)
        assertNotNull(started.getParcelableExtra<android.os.Messenger>("key_messenger"))
        val sent = started.getParcelableExtra<VerifyBusinessParamConfig>("key_verify_param")!!
        assertEquals(VerifyBusinessParamConfig.OperateType.VERIFY_TYPE, sent.operateType)
        assertEquals("deactivate", sent.businessId)
    }
}
