/*
 * Receives the result of the sign-in request made in HeyTapAccountManager.requestLogin. A
 * logged-in result with a non-empty token is saved and triggers the manager listener's onStop; any
 * other result triggers onStart.
 */
package com.dalreren.perftest

import com.heytap.usercenter.accountsdk.http.AccountNameTask
import com.heytap.usercenter.accountsdk.model.SignInAccount

internal class SignInCallback(
    private val manager: HeyTapAccountManager
) : AccountNameTask.onReqAccountCallback<SignInAccount> {
    /**
     * The start and loading stages need no action.
     */
    override fun onReqStart() {
    }

    override fun onReqLoading() {
    }

    override fun onReqFinish(info: SignInAccount?) {
        if (info != null && info.isLogin && info.token != null && info.token.isNotEmpty()) {
            onTokenSaved(info.token)
        } else {
            manager.listener?.onStart()
        }
    }

    private fun onTokenSaved(token: String) {
        Logger.info(HeyTapAccountManager.TAG, "CallBack success")
        AppConfig.saveToken(token)
        manager.listener?.onStop()
    }
}
