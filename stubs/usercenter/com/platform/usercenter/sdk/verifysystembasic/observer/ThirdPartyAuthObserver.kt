package com.platform.usercenter.sdk.verifysystembasic.observer

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dalreren.perftest.JsonCallback
import com.heytap.webpro.jsapi.JsApiResponse
import com.platform.usercenter.account.third.ThirdType

/**
 * Part of the stand-in for the vendor verify SDK's third-party sign-in (a sign-in service): no
 * third-party sign-in service is reachable here, so each request is answered as unavailable.
 */
class ThirdPartyAuthObserver(private val activity: FragmentActivity) : DefaultLifecycleObserver {
    private var mCallback: JsonCallback? = null

    fun setmCallback(callback: JsonCallback?) {
        mCallback = callback
    }

    fun launch(type: ThirdType, scope: String) {
        JsApiResponse.invokeFailed(mCallback, "$type sign-in is not available")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        mCallback = null
    }
}
