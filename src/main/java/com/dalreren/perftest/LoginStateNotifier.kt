package com.dalreren.perftest

import android.content.Context
import android.os.Bundle
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.UserInfo

/**
 * Carries a sign-in through to the community: the account's token, the community login's result and
 * later refreshes of the signed-in user.
 */
object LoginStateNotifier {

    /**
     * Saves the account token the community requests carry. A refreshed token lets the waiting
     * [callback] log in again ([TokenListener.onStop]); a new one is reported through
     * [TokenListener.onToken] and the account service logs in to the community with it. A US
     * account is not signed in to the community: the force-logout tips are shown instead.
     */
    fun notifyLogin(
        context: Context,
        isSilent: Boolean,
        isRefreshToken: Boolean,
        isUsAccount: Boolean,
        accountToken: String,
        callback: TokenListener?,
    ) {
        if (isUsAccount) {
            LiveDataBus.getLiveData("event_on_account_show_force_logout_tips_for_us").post(Unit)
            callback?.onResume()
            return
        }
        AppConfig.saveToken(accountToken)
        if (isRefreshToken) {
            callback?.onStop()
            return
        }
        callback?.onToken(accountToken)
        AppComponent.instance.getService("AccountService")?.process(Bundle())
        callback?.onResume()
    }

    /**
     * Tells the app a community login went through: the global presenter loads what belongs to
     * the signed-in user (new-message counts, user settings).
     */
    fun dispatch() {
        AppComponent.instance.globalPresenter.fetchNewMessageCount()
        AppComponent.instance.globalPresenter.fetchUserSettings()
    }

    /**
     * A successful community login stores the user as the current one; [isLogin] also marks the
     * app logged in.
     */
    suspend fun updateLoginResult(result: Result<UserInfo>, userDao: UserDao, isLogin: Boolean) {
        if (result is Result.Success) {
            userDao.insert(result.data)
            if (isLogin) {
                SettingsStore.putValue("already_logged", true)
            }
        }
    }

    /**
     * Keeps the stored current user in step with a fresh load of it.
     */
    suspend fun syncUserInfo(result: Result<UserInfo>, userDao: UserDao, refresh: Boolean) {
        if (refresh && result is Result.Success) {
            userDao.insert(result.data)
        }
    }
}
