/*
 * Implements login, logout and user lookup against a remote user service and a local user DAO.
 * Remote calls treat any non-200 code as an error through ResponseConverter. Caught exceptions go
 * through handleFailure and come back as Result.Failure. getCommunityUserInfo reads only the
 * cached user and may open login on the main thread.
 */
package com.dalreren.perftest

import androidx.fragment.app.FragmentActivity
import com.oplus.community.account.repository.UserService
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.resources.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.UnknownHostException

class UserRepositoryImpl(private val userDao: UserDao) : UserRepository {
    private val userService: ServiceCaller<UserService> =
        ServiceFactory.create(NetworkDefaults, UserService::class.java)

    // Prefers the current foreground activity when it is a FragmentActivity.
    private fun resolveFragmentActivity(activity: FragmentActivity?): FragmentActivity? {
        // Outside the domestic environment the argument is returned unchanged; otherwise a
        // foreground FragmentActivity takes precedence.
        if (!Constants.HELPER.isDomesticEnvironment()) return activity
        val resolved = AppComponent.instance.currentActivity
        return (resolved as? FragmentActivity) ?: activity
    }

    private fun putEidParam(eid: String?, params: HashMap<String, Any?>) {
        params.put("eid", eid)
    }

    /**
     * Several side effects can apply to one exception; only UnknownHostException changes the
     * returned failure, to a localized connection-error message.
     */
    private fun <T> handleFailure(e: Exception): Result<T> {
        if (e !is ExpectedException) {
            Logger.e("CallServer", null, e)
        }
        if (e is ApiError) {
            reportAccountError(e)
        }
        if (e is BusinessException) {
            handleUserDeactivated(e)
        }
        if (e is UnknownHostException) {
            val message = AppComponent.instance.context.getString(R.string.error_network_connection_failed)
            return Result.Failure(ErrorInfo(message))
        }
        return Result.Failure(e)
    }

    override suspend fun loginToCommunity(): Result<UserInfo> {
        val result: Result<UserInfo> = try {
            val response = userService.loginToCommunity()
            if (response.code != 200) {
                ResponseConverter.throwServerError(response.code, response.message)
            }
            // A null body after a 200 code throws here, and the catch below turns that into a
            // failure.
            Result.Success(response.data!!)
        } catch (e: Exception) {
            handleFailure<UserInfo>(e)
        }
        // Runs on success and failure alike.
        LoginStateNotifier.updateLoginResult(result, userDao, true)
        return result
    }

    override suspend fun logout(eid: String?): Result<Boolean> {
        Logger.d("LogoutReceiver", "-----logout----")
        try {
            // The block puts eid into the map even when it is null.
            val response = userService.logout { putEidParam(eid, this) }
            if (response.code != 200) {
                ResponseConverter.throwServerError(response.code, response.message)
            }
            return Result.Success(response.data!!)
        } catch (e: Exception) {
            return handleFailure<Boolean>(e)
        }
    }

    suspend fun getCachedUserInfo(): UserInfo? {
        return userDao.getCurrentUser()
    }

    override suspend fun getCommunityUserInfo(
        forceLogin: Boolean,
        fragmentActivity: FragmentActivity?
    ): UserInfo? {
        // Reads only the local store, on the IO dispatcher.
        val userInfo = withContext(Dispatchers.IO) { getCachedUserInfo() }
        val resolvedActivity = resolveFragmentActivity(fragmentActivity)
        // Login starts only when there is no cached user, forceLogin is set and the activity is
        // present and alive; the cached value, possibly null, is returned either way.
        if (userInfo == null && forceLogin && resolvedActivity != null && resolvedActivity.isAlive()) {
            try {
                withContext(Dispatchers.Main) {
                    LoginHelper.startLogin(resolvedActivity)
                }
            } catch (e: Exception) {
                // a failure to show the login dialog is ignored
            }
        }
        return userInfo
    }
}

/**
 * The community login: the signed-in user of the token the request carries.
 */
private suspend fun ServiceCaller<UserService>.loginToCommunity(): HttpResponse<UserInfo> = service.mine()

/**
 * Builds a fresh map, lets the caller's block fill it, then sends it to the service.
 */
private suspend fun ServiceCaller<UserService>.logout(params: HashMap<String, Any?>.() -> Unit): HttpResponse<Boolean> =
    service.logout(HashMap<String, Any?>().apply(params))
