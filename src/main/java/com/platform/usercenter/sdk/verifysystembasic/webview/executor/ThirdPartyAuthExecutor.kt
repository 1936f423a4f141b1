/*
 * Starts a third-party authorization for the "thirdPartyAuth" web call through a
 * ThirdPartyAuthObserver bound to the calling activity's lifecycle. The observer is created and
 * added as a lifecycle observer on the first call, then reused on this executor. Each call hands
 * it the current callback before launching. The "type" argument selects a ThirdType and
 * authorize-constant pair. Any exception reports a failure to the callback and is logged.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor

import com.heytap.webpro.jsapi.BaseJsApiExecutor
import com.dalreren.perftest.ApiParams
import com.dalreren.perftest.JsApiMethod
import com.dalreren.perftest.JsApiPermission
import com.dalreren.perftest.JsonCallback
import com.dalreren.perftest.WebContext
import com.platform.usercenter.account.third.ThirdType
import com.platform.usercenter.sdk.verifysystembasic.observer.ThirdPartyAuthObserver
import com.platform.usercenter.sdk.verifysystembasic.utils.AuthorizeConstants
import com.platform.usercenter.tools.log.UCLogUtil

@JsApiPermission(
    permissionType = 3,
    score = 60
)
@JsApiMethod(method = "thirdPartyAuth", product = "verify_sys")
class ThirdPartyAuthExecutor : BaseJsApiExecutor() {

    /**
     * Kept across calls so the lifecycle observer is added to the activity once, not per call.
     */
    var mThirdPartyLoginObserver: ThirdPartyAuthObserver? = null

    override fun handleJsApi(
        fragment: WebContext,
        apiArguments: ApiParams?,
        callback: JsonCallback?
    ) {
        try {
            var type: String? = null
            // type stays null when the arguments or their JSON are null, and optString gives ""
            // for a missing key. Neither matches a branch below, so nothing launches and no
            // callback is sent.
            apiArguments?.json()?.let {
                type = it.optString("type")
            }

            if(null == mThirdPartyLoginObserver){
                mThirdPartyLoginObserver = ThirdPartyAuthObserver(fragment.activity)
                fragment.activity.lifecycle.addObserver(mThirdPartyLoginObserver!!)
            }

            // Replaced on every call so the authorization outcome reaches the most recent caller.
            mThirdPartyLoginObserver?.setmCallback(callback)

            if(type == AuthorizeConstants.AUTH_TYPE_KK){
                mThirdPartyLoginObserver!!.launch(ThirdType.KOU_KOU , AuthorizeConstants.AUTHORIZE_PENGUIN)
            } else if (type == AuthorizeConstants.AUTH_TYPE_WX){
                mThirdPartyLoginObserver!!.launch(ThirdType.WEI_XIN , AuthorizeConstants.AUTHORIZE_WX)
            } else if (type == AuthorizeConstants.AUTH_TYPE_FB){
                mThirdPartyLoginObserver!!.launch(ThirdType.FB , AuthorizeConstants.AUTHORIZE_FB)
            }  else if (type == AuthorizeConstants.AUTH_TYPE_GG){
                mThirdPartyLoginObserver!!.launch(ThirdType.GG , AuthorizeConstants.AUTHORIZE_GG)
            }
        }catch (e: Exception){
            invokeFailed(callback)
            UCLogUtil.e(TAG , e)
        }
    }

    companion object{
        const val TAG = "ThirdPartyAuthExecutor"
    }
}
