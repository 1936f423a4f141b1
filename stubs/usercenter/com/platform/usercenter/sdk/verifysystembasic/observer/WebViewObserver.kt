package com.platform.usercenter.sdk.verifysystembasic.observer

import android.os.Bundle
import android.os.Messenger
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.ui.webview.VerifySysBasicWebExtFragment
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils
import com.platform.usercenter.sdk.verifysystembasic.utils.SendMsgUtil
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel

/**
 * Part of the stand-in for the vendor verify SDK: shows the verification page and, when the
 * verification screen closes, sends its result to the caller. The page leaves its result in the
 * activity's intent ("key_verifyResult"); a screen closed without one counts as cancelled.
 */
class WebViewObserver(
    private val fragment: Fragment,
    private val messenger: Messenger?,
    private val sessionViewModel: SessionViewModel,
    private val isPanel: Boolean,
    private val defaultToDeviceProtectedStorage: Boolean,
) : DefaultLifecycleObserver {

    fun openWebView(url: String) {
        val args = Bundle().apply {
            putString("key_web_url", url)
            putBoolean("key_open_sdk", false)
            putBoolean("key_is_panel", isPanel)
            putBoolean("key_defaultToDeviceProtectedStorage", defaultToDeviceProtectedStorage)
        }
        fragment.parentFragmentManager.beginTransaction()
            .add(R.id.fragment_container_view, VerifySysBasicWebExtFragment().apply { arguments = args })
            .addToBackStack(null)
            .commit()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        val activity = fragment.activity ?: return
        if (!activity.isFinishing) {
            return
        }
        val config = sessionViewModel.mVerifyBusinessParamConfig
        val result = activity.intent?.getStringExtra("key_verifyResult")
            ?.let { JsonUtils.stringToClass(it, InnerVerifyResultData::class.java) }
            ?: InnerVerifyResultData("VERIFY_RESULT_CODE_CANCEL", "", InnerVerifyResultData.Data(null, true))
        SendMsgUtil.sendVerifyResultMessage(
            messenger, result, config?.businessId, config?.requestCode, config?.operateType?.name,
        )
    }

    companion object {
        const val TAG = "WebViewObserver"
    }
}
