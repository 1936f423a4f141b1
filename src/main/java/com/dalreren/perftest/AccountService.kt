/*
 * Picks an account provider once per instance and runs sign-in and token refresh through it before
 * logging in to the community. A login installs a listener whose token callback calls process,
 * which moves to an IO coroutine and runs refreshAndLogin. That method swaps in a second listener
 * and asks the provider for a refresh, then logs out or logs in to the community depending on
 * which callback fires. The refreshing flag spans these steps and is cleared by a finished
 * community login or a completed logout.
 */
package com.dalreren.perftest

import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.oplus.community.account.heytap.R
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The account service: signs in through the vendor account SDK ([HeyTapAccountManager]) or the web
 * account ([WebAccountHelper]), chosen by brand, ROM and installed packages, and logs in to the
 * community with the account's token.
 */
@ServiceInterface
class AccountService : BaseService {
    /**
     * While set, refreshAndLogin returns at once; it is cleared in onLoginSucceeded and when
     * handleLogout's logout completes.
     */
    private val refreshing = AtomicBoolean(false)

    /**
     * Precedence reads as (neither SDK path supported) or (no account package installed), so a
     * device that passes the SDK checks but lacks every listed package still gets the web helper.
     */
    private val provider: AccountProvider = when {
        !isAccountSdkSupported() && !isOppoAccountSupported() ||
                !hasAccountPackageInstalled() -> WebAccountHelper(AppComponent.instance.context)

        else -> HeyTapAccountManager(AppComponent.instance.context)
    }

    val isBrandSupported: Boolean
        get() = isOnePlusFamilyBrand()
    val accountType: WebAccountHelper? get() = provider as? WebAccountHelper

    companion object

    /**
     * Whether signing in can be used at all.
     */
    fun isEnabled(): Boolean = provider.isSupported

    /**
     * Logged in once a community login has succeeded, until logout clears the flag.
     */
    override fun isLoggedIn(): Boolean = SettingsStore.getValue("already_logged", false)

    /**
     * The brand test is a case-insensitive substring match, so any brand containing one of the
     * three names goes on to the ROM check.
     */
    private fun isOnePlusFamilyBrand(): Boolean {
        val brand = Build.BRAND
        if (!brand.contains("oneplus", true) &&
            !brand.contains("oppo", true) &&
            !brand.contains("realme", true)
        ) {
            return false
        }
        return RomInfo.isSupportedRom()
    }

    private fun isOppoBrand(): Boolean {
        return Build.BRAND.contains("oppo", true)
    }

    private fun isOppoAccountSupported(): Boolean {
        return AccountFeatureFlags.isOppoSdkEnabled() && isOppoBrand()
    }

    private fun isAccountSdkSupported(): Boolean {
        return AccountFeatureFlags.isHeytapSdkEnabled() && (isBrandSupported || isOnePlusAccountSupported())
    }

    /**
     * Stops at the first listed package the package manager resolves; a lookup failure counts as
     * not installed, and an empty list yields false.
     */
    private fun hasAccountPackageInstalled(): Boolean {
        val context = AppComponent.instance.context
        val packages = context.resources.getStringArray(R.array.account_packages)
        val packageManager = context.packageManager
        for (packageName in packages) {
            try {
                packageManager.getPackageInfo(packageName, 0)
                return true
            } catch (e: Exception) {
                // not installed, try the next package
            }
        }
        return false
    }

    private fun isOnePlusAccountSupported(): Boolean {
        val versionCode = PackageUtils.getVersionCode(AppComponent.instance.context, "com.oneplus.account")
        return RomInfo.isOnePlusRom() && versionCode >= 31002L
    }

    /**
     * Opens the account's settings.
     */
    fun initialize(context: Context) {
        if (!AccountEnvironment.isAccountAvailable(context)) return
        provider.openAccountSettings(context)
    }

    /**
     * The listener is set before loginWithActivity so that a token from that login reaches it.
     */
    fun requestLogin(activity: FragmentActivity?) {
        if (!AccountEnvironment.isAccountAvailable(AppComponent.instance.context)) return
        // Web SDK setup happens only when there is no current web session, and only if the web
        // helper was chosen.
        if (AccountWebSession.current() == null) {
            (provider as? WebAccountHelper)?.initSdk()
        }
        // The provider hands the account's token to this listener, which logs in to the community.
        requestRefresh(object : TokenListener {
            // An empty bundle, so the refresh runs with a null message.
            override fun onToken(token: String) = process(Bundle())
            override fun onStart() {}
            override fun onStop() {}
            override fun onPause() {}
            override fun onResume() {}
            override fun onDestroy() {}
        })
        provider.loginWithActivity(activity)
    }

    /**
     * A null user still clears the flag so that later refreshes are not blocked.
     */
    private fun onLoginSucceeded(userInfo: UserInfo?) {
        if (userInfo == null) {
            refreshing.set(false)
            return
        }
        saveUserInfo(userInfo)
        LiveDataBus.getLiveData("event_user_login_success").post(userInfo)
        LoginStateNotifier.dispatch()
        refreshing.set(false)
    }

    fun refreshToken(isAppCall: Boolean = false) {
        if (!AccountEnvironment.isAccountAvailable(AppComponent.instance.context)) return
        provider.requestLogin(isAppCall) {
            handleLogout()
        }
    }

    /**
     * The refresh listener launches this without a message, so a failure there logs out with a
     * null message.
     */
    private suspend fun loginToCommunity(message: String? = null) {
        AppComponent.instance.userRepository().loginToCommunity().also { result ->
            when (result) {
                is Result.Success -> {
                    CommunityLog.log("AccountService", "relogin Result Success")
                    onLoginSucceeded(result.data)
                }
                is Result.Failure -> {
                    handleLogout(message)
                }
                else -> {}
            }
        }
    }

    override fun process(bundle: Bundle) {
        val message = bundle.getString("message")
        AppComponent.instance.appScope.launch(Dispatchers.IO) {
            refreshAndLogin(message)
        }
    }

    /**
     * getAndSet checks and claims the flag in one atomic step, so concurrent callers cannot both
     * start a refresh. The new listener replaces the login one: onStart logs out with the message,
     * and onStop starts the community login.
     */
    private fun refreshAndLogin(message: String?) {
        if (refreshing.getAndSet(true)) {
            CommunityLog.log("AccountService", "already refresh")
            return
        }
        CommunityLog.log("AccountService", "refreshAndLogin")
        requestRefresh(object : TokenListener{
            override fun onToken(token: String) {
            }
            override fun onStart() {
                handleLogout(message)
            }

            override fun onStop() {
                CommunityLog.log("AccountService", "onRefreshTokenSuccess")
                AppComponent.instance.appScope.launch(Dispatchers.IO) {
                    loginToCommunity()
                }
            }

            override fun onPause() {
            }

            override fun onResume() {
            }

            override fun onDestroy() {
            }
        })
        refreshToken()
        return
    }

    protected fun handleLogout(message: String? = null) {
        ApiError(message).processLogout(
            onLogoutCompleted = {
                refreshing.set(false)
            }
        )
    }

    fun requestRefresh(accountCallback: TokenListener?) {
        provider.setCallback(accountCallback)

    }
}
