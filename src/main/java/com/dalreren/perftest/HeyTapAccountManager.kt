/*
 * Adapts the HeyTap account SDK to the app's AccountProvider and sends sign-in results to a
 * TokenListener. Construction initializes the SDK client in the test or release environment
 * depending on isStickerSelfEnabled. Setting listener rebuilds two callbacks. tokenCallback, used
 * by loginWithActivity, saves a good token and calls onToken. On failure it falls back to a
 * sign-in request reported to loadingCallback, which pauses the listener when that request starts
 * and resumes it if it fails too. requestLogin instead checks for a signed-in account and either
 * fetches it through SignInCallback or calls onStart.
 */
package com.dalreren.perftest

import android.content.Context
import androidx.fragment.app.FragmentActivity

import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.AccountAgentClient
import com.heytap.usercenter.accountsdk.AccountSDKConfig
import com.heytap.usercenter.accountsdk.http.AccountNameTask
import com.heytap.usercenter.accountsdk.model.SignInAccount

class HeyTapAccountManager(private val application: Context) : AccountProvider {
    private var loadingCallback: LoadingCallback? = null
    var listener: TokenListener? = null
        set(value) {
            field = value
            // Fallback callback: same success handling as tokenCallback, but its error block calls
            // the listener's onResume.
            loadingCallback = LoadingCallback(value) {
                notifyListenerReady()
            }
            // If no usable token comes back, it asks the SDK to sign in, with the result going to
            // loadingCallback as read at that moment.
            tokenCallback = TokenCallback(value) {
                AccountAgent.reqSignInAccount(application, null, loadingCallback)
            }
        }
    /**
     * Stays null until listener has been assigned at least once, and loginWithActivity passes it
     * to the SDK as it is.
     */
    private var tokenCallback: TokenCallback? = null

    init {
        AccountAgentClient.get().init(
            AccountSDKConfig.Builder().context(application).env(
                if (isStickerSelfEnabled) {
                    AccountSDKConfig.ENV.ENV_TEST_1
                } else {
                    AccountSDKConfig.ENV.ENV_RELEASE
                }
            ).create()
        )
        // Only when DeviceInfo.isHydrogenOs holds is the extra object registered with the agent.
        if (DeviceInfo.isHydrogenOs) AccountAgent.register(application, com.heytap.opnearmesdk.a())
    }

    private fun notifyListenerReady() {
        listener?.onResume()
    }

    override val isSupported: Boolean
        get() = super.isSupported

    override fun setCallback(listener: TokenListener?) {
        this.listener = listener
    }

    /**
     * A signed-in account is requested again through SignInCallback, which saves the token and
     * calls onStop; otherwise onStart is called at once.
     */
    override fun requestLogin(isAppCall: Boolean, onDone: (() -> Unit)?) {
        AccountAgent.getSignInAccount(application, null,
            object : AccountNameTask.onReqAccountCallback<SignInAccount> {
                override fun onReqStart() {
                }

                override fun onReqLoading() {
                }

                override fun onReqFinish(info: SignInAccount?) {
                    if (info != null && info.isLogin) {
                        AccountAgent.reqSignInAccount(application, null, SignInCallback(this@HeyTapAccountManager))
                    } else {
                        listener?.onStart()
                    }
                }

            })
    }

    override fun loginWithActivity(activity: FragmentActivity?) {
        Logger.info(TAG, "getHeyTapAccount")
        AccountAgent.getSignInAccount(application, null, tokenCallback)

    }


    /**
     * Any exception while opening the settings screen is logged, not thrown.
     */
    override fun openAccountSettings(context: Context) {
        try {
            AccountAgent.startAccountSettingActivity(context, "")
        } catch (e: Exception) {
            Logger.error(TAG, "openAccountApp error", e)
        }
    }

    /**
     * A result counts as success only when info is non-null, logged in and carries a non-empty
     * token; anything else runs errorBlock.
     */
    open class TokenCallback(
        val listener: TokenListener?,
        private val errorBlock: () -> Unit
    ) :
        AccountNameTask.onReqAccountCallback<SignInAccount> {
        override fun onReqStart() {
            Logger.info(TAG, "CallBack onReqStart")
        }

        override fun onReqLoading() {
            Logger.info(TAG, "CallBack onReqLoading")
        }

        override fun onReqFinish(info: SignInAccount?) {
            Logger.info(TAG, "CallBack onReqFinish ${info?.isLogin}")
            if (info != null && info.isLogin && info.token != null && info.token.isNotEmpty()) {
                onTokenReceived(info.token)
            } else {
                errorBlock()
            }
        }

        private fun onTokenReceived(token: String) {
            Logger.info(TAG, "CallBack success")
            AppConfig.saveToken(token)
            listener?.onToken(token)
        }
    }

    /**
     * Keeps TokenCallback's success rule but pauses the listener when a request starts;
     * super.onReqFinish runs first, so the token is saved or errorBlock runs before loading is
     * cleared.
     */
    class LoadingCallback(
        listener: TokenListener?,
        errorBlock: () -> Unit
    ) :
        TokenCallback(listener, errorBlock) {
        private var loading = false
        override fun onReqStart() {
            super.onReqStart()
            listener?.onPause()
            loading = true
        }

        override fun onReqFinish(info: SignInAccount?) {
            super.onReqFinish(info)
            loading = false
        }

    }

    companion object {
        /**
         * Also used by SignInCallback for its log lines.
         */
        internal const val TAG = "HeyTapAccountHelper"
    }
}
