package com.dalreren.perftest

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.UserInfo
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

@ServiceInterface
abstract class AccountService : BundleProcessor {
    /**
     * Allows one refresh at a time. It is set in refreshAndLogin and cleared on a null user, after
     * a successful login, or when logout completes.
     */
    private val refreshing = AtomicBoolean(false)

    companion object

    abstract fun initialize(context: Context)
    abstract fun isLoggedIn(): Boolean
    abstract fun getAccountType(): AccountType
    abstract fun requestLogin(activity: FragmentActivity)

    /**
     * A null user only clears the flag, so nothing is saved or posted.
     */
    private fun onLoginSucceeded(userInfo: UserInfo?) {
        if (userInfo == null) {
            refreshing.set(false)
            return
        }
        saveUserInfo(userInfo)
        LiveDataBus.getLiveData("event_user_login_success").post(userInfo)
        AppComponent.instance.loginNotifier().dispatch()
        // The flag is cleared only after the user is saved and both notifications have run.
        refreshing.set(false)
    }

    abstract fun refreshToken(isAppCall: Boolean = false)

    private suspend fun loginToCommunity(message: String? = null) {
        loginRequest(
            AppComponent.instance.accountClient()
        ).execute().also { result ->
            when (result) {
                is Result.Success -> {
                    CommunityLog.log("AccountService", "relogin Result Success")
                    onLoginSucceeded(result.data)
                }
                is Result.Failure -> {
                    // On failure, logout clears the refresh flag when it completes.
                    handleLogout(message)
                }
                else -> {}
            }
        }
    }

    override fun process(bundle: Bundle) {
        val message = bundle.getString("message")
        // Runs the refresh on appScope, so process returns without waiting for it.
        AppComponent.instance.appScope.launch(o94.b()) {
            refreshAndLogin(message)
        }
    }

    private fun refreshAndLogin(message: String?) {
        // getAndSet lets only the first caller through. Later calls log and return until the flag
        // is cleared.
        if (refreshing.getAndSet(true)) {
            CommunityLog.log("AccountService", "already refresh")
            return
        }
        CommunityLog.log("AccountService", "refreshAndLogin")
        // The listener is passed before refreshToken() is called, so it is in place for the
        // refresh callbacks.
        requestRefresh(object : TokenListener{
            override fun onToken(token: String) {
            }
            override fun onStart() {
                // When the refresh starts, the current session is logged out using the bundle's
                // message.
                handleLogout(message)
            }

            override fun onRefreshTokenSuccess() {
                CommunityLog.log("AccountService", "onRefreshTokenSuccess")
                AppComponent.instance.appScope.launch(o94.b()) {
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

    abstract fun requestRefresh(accountCallback: TokenListener)
}
