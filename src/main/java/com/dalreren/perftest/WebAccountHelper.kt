/*
 * Wraps the account SDK for the app. Construction reads the init key and initialises the SDK.
 * Every login, token refresh or settings request goes through runWhenSdkReady, which retries
 * initialisation once. The client is created lazily and registers this object for logout
 * notifications, and its results become login notifications for the current TokenListener. A
 * static lifecycle hook re-initialises the SDK when the account web page opens without a web
 * session.
 */
package com.dalreren.perftest

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.oplus.community.analytics.AnalyticsHelper
import com.oplus.community.bus.LiveDataBus
import com.platform.account.webview.activity.AccountWebViewActivity
import com.platform.usercenter.account.ams.AcAccountManager
import com.platform.usercenter.account.ams.AcOpenAccountConfig
import com.platform.usercenter.account.ams.ILogoutCallback
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.clients.IAcAccountClient

/**
 * 这个类主要是用来接管AcAccountManager
 */
class WebAccountHelper(private val context: Context) : ILogoutCallback, AccountProvider {
    /**
     * Receives start, pause and resume signals and is passed to LoginStateNotifier on success; it
     * is set only through setCallback.
     */
    var callback: TokenListener? = null
        private set
    /**
     * This must stay above the init block. Initialisers run in declaration order, so below it the
     * false value would overwrite the true set by initSdk.
     */
    private var sdkInitialized = false
    private val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        private const val TAG = "WebAccountHelper"

        /**
         * Sets up the web sign-in when the app starts (the account web pages' callbacks).
         */
        fun init(application: Application) = registerAccountWebCallbacks(application)

        /**
         * 注册账号的web回调
         */
        fun registerAccountWebCallbacks(application: Application) {
            // The account web pages' JS API executors and fragment style.
            AccountWebViewRegistrar.registerAll()
            val accountService = RouteBuilder.getService(AccountService::class.java)
            if (accountService != null) {
                application.registerActivityLifecycleCallbacks(object :
                    Application.ActivityLifecycleCallbacks {

                    override fun onActivityCreated(
                        activity: Activity,
                        savedInstanceState: Bundle?
                    ) {
                        // Runs only when no web session is active and the new activity is the
                        // account web page; if no AccountService was found, no callback is
                        // registered at all.
                        if (AccountWebSession.current() == null &&
                            activity is AccountWebViewActivity
                        ) {
                            accountService.accountType?.initSdk()
                        }
                    }

                    override fun onActivityDestroyed(activity: Activity) {
                    }

                    override fun onActivityPaused(activity: Activity) {
                    }

                    override fun onActivityResumed(activity: Activity) {
                    }

                    override fun onActivitySaveInstanceState(
                        activity: Activity,
                        outState: Bundle
                    ) {
                    }

                    override fun onActivityStarted(activity: Activity) {
                    }

                    override fun onActivityStopped(activity: Activity) {
                    }
                })
            }
        }
    }

    /**
     * Creating the client also registers the logout callback, so that registration happens on the
     * first login or refresh rather than at construction.
     */
    private val accountClient: IAcAccountClient by lazy {
        val client = AcAccountManager.getClient(Constants.HELPER.getStageUrl())
        AcAccountManager.registerLogoutCallback(this)
        client
    }

    init {
        initSdk()
    }

    @Suppress("UNNECESSARY_NOT_NULL_ASSERTION")
    private val brand: AcOpenAccountConfig.Brand
        get() = when {
            Constants.HELPER.isOverseas() -> AcOpenAccountConfig.Brand.BRAND_OPPO
            Constants.HELPER.isDomestic() -> AcOpenAccountConfig.Brand.BRAND_HEYTAP
            else -> AcOpenAccountConfig.Brand.BRAND_ONEPLUS
        }

    override val isSupported: Boolean
        get() = true
    private var loginRetryCount = 0
    private var isUsAccount = false
    fun initSdk() {
        // The stored key is preferred and the fallback is used only when it is empty. If both are
        // empty, the failure is recorded and sdkInitialized stays false.
        var data = SettingsStore.getDecryptedString(
            context,
            SettingsKeys.webAccountInitKey(),
            ""
        )
        if (data.isEmpty()) {
            data = MediaUriHelper.getLogoPathData(context)
        }
        if (data.isEmpty()) {
            AnalyticsHelper.recordException(IllegalStateException("Web account sdk init params is empty."))
            return
        }
        val config =
            AcOpenAccountConfig.Builder()
                .setAppId(Constants.HELPER.getStageUrl())
                .setAppKey(data)
                .setBrand(brand)
                .setCountry(Constants.HELPER.getApiUrl())
                .setTimeout(5000L)
                .setIsHost(true)
                .create()

        // A null config also leaves the SDK uninitialised, which makes runWhenSdkReady retry.
        if (config != null) {
            AcAccountManager.init(context, config)
            sdkInitialized = true
        }
    }

    @Suppress("UNNECESSARY_NOT_NULL_ASSERTION")
    override fun requestLogin(isAppCall: Boolean, onDone: (() -> Unit)?) {
        runWhenSdkReady {
            accountClient!!.refreshToken(object : AcCallback<AcApiResponse<AcAccountToken?>> {
                override fun call(response: AcApiResponse<AcAccountToken?>) {
                    updateUsAccountFlag(response.data)

                    val token = toTokenString(response)
                    // A missing or empty token on refresh reports no error; it only calls onStart
                    // on the listener.
                    if (token != null && token.isNotEmpty()) {
                        CommunityLog.v(TAG, "Refresh token success!")
                        LoginStateNotifier.notifyLogin(
                            context = context,
                            isSilent = false,
                            isRefreshToken = true,
                            isUsAccount = this@WebAccountHelper.isUsAccount(),
                            accountToken = token,
                            callback = callback
                        )
                    } else {
                        callback?.onStart()
                    }
                }
            })
        }
    }

    @Suppress("UNNECESSARY_NOT_NULL_ASSERTION")
    override fun loginWithActivity(activity: FragmentActivity?) {
        runWhenSdkReady {
            CommunityLog.i(
                TAG,
                "getHeyTapAccount"
            )
            if (activity == null) {
                return@runWhenSdkReady
            }
            val context = activity.application ?: return@runWhenSdkReady
            // For example, the first call has count 0, so it raises the count to 1, pauses the
            // listener and starts login. A second call while a token exists opens account settings
            // instead, resets the count to 0 and resumes the listener. Without a token, each call
            // logs in again and keeps raising the count.
            if (accountClient!!.isTokenExist && loginRetryCount >= 1) {
                openAccountSettings(context)
                loginRetryCount = 0
                callback?.onResume()
            } else {
                loginRetryCount++
                callback?.onPause()
                accountClient!!.login(
                    context,
                    true,
                    object :
                        AcCallback<AcApiResponse<AcAccountToken?>> {
                        override fun call(response: AcApiResponse<AcAccountToken?>) {
                            updateUsAccountFlag(response.data)

                            val token = toTokenString(response)
                            if (token != null && token.isNotEmpty()) {
                                LoginStateNotifier.notifyLogin(
                                    context = context,
                                    isSilent = false,
                                    isRefreshToken = false,
                                    isUsAccount = this@WebAccountHelper.isUsAccount(),
                                    accountToken = token,
                                    callback = callback
                                )
                            } else {
                                CommunityLog.e(TAG, "${response.code}: ${response.msg}")
                                // A failed login logs the SDK code and message and resumes the
                                // listener, undoing the earlier onPause.
                                callback?.onResume()
                            }
                        }
                    })
            }
        }
    }

    override fun openAccountSettings(context: Context) {
        runWhenSdkReady {
            val list = AcAccountManager.getAccountSettingIntent(context)
            if (list != null) {
                try {
                    // Android only starts an activity from a non-activity context, such as the
                    // application, in a new task. A failure to start is logged and swallowed.
                    list.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(list)
                } catch (e: Exception) {
                    CommunityLog.e(TAG, "Open account page error.")
                }
            }
        }
    }

    override fun setCallback(listener: TokenListener?) {
        this.callback = listener
    }

    override fun onLogout() {
        SessionProvider.handleLogout(AppComponent.instance.context)
    }

    private fun runWhenSdkReady(onReady: (() -> Unit)?) {
        // When ready, the action runs on the caller's thread. Otherwise, after 200 ms on the main
        // thread, initSdk is tried once more; if that fails too, onReady is dropped without any
        // signal.
        if (sdkInitialized) {
            onReady?.invoke()
            return
        }
        mainHandler.postDelayed({
            initSdk()
            if (sdkInitialized) {
                onReady?.invoke()
            }
        }, 200L)
    }

    /**
     * 判断token是否为us账号
     */
    private fun updateUsAccountFlag(acAccountToken: AcAccountToken?) {
        // True only for a non-null token on an export build whose country equals US ignoring case:
        // "us" gives true and a null country gives false.
        isUsAccount =
            (acAccountToken != null) && Constants.HELPER.isExport() && acAccountToken.country?.equals(
                "US",
                ignoreCase = true
            ) == true
        // This is posted on every update, even when the flag is unchanged, so the event carries no
        // value and observers read isUsAccount.
        LiveDataBus.getLiveData("event_register_us").postValue(Unit)
    }

    /**
     * 判断token是 US 的token吗
     */
    fun isUsAccount(): Boolean {
        return isUsAccount
    }

}
