package com.platform.usercenter.sdk.verifysystembasic.observer

import android.os.Messenger
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.data.VerifySysProgressBean
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel

/**
 * Part of the stand-in for the vendor verify SDK: once the environment is gathered, asks the
 * server how to verify and opens the page it names; without one the screen closes with a failure,
 * which [WebViewObserver] reports.
 */
class SelectActionTypeObserver(
    private val fragment: Fragment,
    messenger: Messenger?,
    private val webViewObserver: WebViewObserver,
    private val viewModel: VerifySysBasicViewModel,
    private val sessionViewModel: SessionViewModel,
    private val defaultToDeviceProtectedStorage: Boolean,
) : DefaultLifecycleObserver {

    fun startWork() {
        val config = sessionViewModel.mVerifyBusinessParamConfig
        sessionViewModel.mProgressLiveData.value =
            VerifySysProgressBean.create(R.string.verify_sys_check_env_safe_str, true, false, "show_check_type")
        viewModel.queryVerifyClientConfig(
            null, null, config?.appId, config?.businessId, config?.deviceId, null,
            config?.userToken, config?.processToken, null, sessionViewModel.mEnvStr, "1",
        ).observe(fragment) { resource ->
            if (Resource.isLoading(resource.status)) {
                return@observe
            }
            val url = resource.data?.requestUrl
            if (Resource.isSuccessed(resource.status) && !url.isNullOrEmpty()) {
                webViewObserver.openWebView(url)
            } else {
                val failed = InnerVerifyResultData(
                    "VERIFY_RESULT_CODE_FAILED", resource.message, InnerVerifyResultData.Data(null, false),
                )
                fragment.activity?.apply {
                    intent?.putExtra("key_verifyResult", JsonUtils.toJson(failed))
                    finish()
                }
            }
        }
    }
}
