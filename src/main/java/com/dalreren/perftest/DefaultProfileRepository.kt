/*
 * Implements ProfileRepository by sending requests through the profile HTTP service and wrapping
 * most answers in Result. The one exception is the current-user stream, which comes straight from
 * the local UserDao. All network methods share the single profileService built at construction.
 * Requests reach it either through builder lambdas that put named fields or through the typed API
 * object returned by service(). Most methods make one request, turn a non-200 code into a thrown
 * error, and pass anything thrown through the same catch sequence of logging, error handlers and
 * an optional offline message. The three follower and message-blacklist list readers skip that
 * wrapping and let exceptions reach the caller.
 */
package com.dalreren.perftest

import com.oplus.community.common.entity.SlimUserInfo
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.profile.repository.ProfileService
import com.oplus.community.resources.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import java.net.UnknownHostException

/**
 * Profile-domain repository implementation.
 */
class DefaultProfileRepository(private val userDao: UserDao) : ProfileRepository {

    /**
     * Created once per repository instance and reused by every network method. Builder-style calls
     * take a lambda that puts named parameters, while the other calls go through the object
     * returned by service().
     */
    private val profileService = ServiceFactory.create(NetworkDefaults.DEFAULT, ProfileService::class.java)




    /**
     * All the Result calls here follow one pattern. A non-200 code is handed to
     * ResponseConverter.throwServerError before the body is read. Anything thrown inside the try
     * comes back as Result.Failure instead of propagating, including the NullPointerException
     * from body!! when a 200 response has no body.
     */
    override suspend fun follow(userId: Long): Result<Boolean> {
        return try {
            // The target user goes under the key "uid", the same key used by unfollow,
            // addToBlackList and removeFromBlackList.
            val response = profileService.follow { putLong("uid", userId) }
            if (response.code != 200) {
                ResponseConverter.throwServerError(response.code, response.message)
            }
            Result.Success(response.body!!)
        } catch (e: Exception) {
            // Exceptions of type ExpectedException are not logged; every other exception is logged
            // under the tag CallServer before any handler runs.
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            // These are separate ifs, not an else chain, so an exception matching more than one
            // type reaches each matching handler. Whichever handlers run, control still falls
            // through to building a Failure below.
            if (e is ApiError) handleError(e)
            if (e is BusinessException) handleUserDeactivatedError(e)
            // A failed host lookup is replaced by an ErrorInfo carrying the localized
            // network-failure string, so callers get a readable message instead of the raw
            // exception. The context is looked up from AppComponent only on this path.
            if (e is UnknownHostException) {
                val context = AppComponent.instance.context
                val message = context.getLocalizedString(R.string.error_network_connection_failed)
                Result.Failure(ErrorInfo(message))
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * Same request shape and catch handling as follow, including the offline-message mapping; only
     * the endpoint differs.
     */
    override suspend fun unfollow(userId: Long): Result<Boolean> {
        return try {
            val response = profileService.unfollow { putLong("uid", userId) }
            if (response.code != 200) {
                ResponseConverter.throwServerError(response.code, response.message)
            }
            Result.Success(response.body!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) handleError(e)
            if (e is BusinessException) handleUserDeactivatedError(e)
            if (e is UnknownHostException) {
                val context = AppComponent.instance.context
                val message = context.getLocalizedString(R.string.error_network_connection_failed)
                Result.Failure(ErrorInfo(message))
            } else {
                Result.Failure(e)
            }
        }
    }

    override suspend fun removeMessageBlacklist(userId: Long): Result<Boolean> {
        return try {
            // Unlike the other per-user calls, this endpoint receives the user id under the key
            // "id" rather than "uid".
            val response = profileService.removeMessageBlacklist { putLong("id", userId) }
            if (response.code != 200) {
                ResponseConverter.throwServerError(response.code, response.message)
            }
            Result.Success(response.body!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) handleError(e)
            if (e is BusinessException) handleUserDeactivatedError(e)
            if (e is UnknownHostException) {
                val context = AppComponent.instance.context
                val message = context.getLocalizedString(R.string.error_network_connection_failed)
                Result.Failure(ErrorInfo(message))
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * Reads only from the local UserDao. It makes no network request and adds no Result wrapping,
     * and, as the type allows, emitted values may be null.
     */
    override fun observeCurrentUser(): Flow<UserInfo?> {
        return userDao.getUserFlow()
    }

    override suspend fun deleteDraft(body: DeleteDraftRequest): Result<Boolean> {
        return try {
// The typed API is fetched from the shared service on each call, and the DeleteDraftRequest is
// passed to it as given.
val api = profileService.service()
            val response = api.deleteDraft(body)
            if (response.code != 200) {
                ResponseConverter.throwServerError(response.code, response.message)
            }
            Result.Success(response.body!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) handleError(e)
            if (e is BusinessException) handleUserDeactivatedError(e)
            if (e is UnknownHostException) {
                val context = AppComponent.instance.context
                val message = context.getLocalizedString(R.string.error_network_connection_failed)
                Result.Failure(ErrorInfo(message))
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * Returns another user's profile body as received. Nothing here writes it to the UserDao, so
     * observeCurrentUser does not see it.
     */
    override suspend fun getOtherUserInfo(userId: Long): Result<UserInfo> {
        return try {
val api = profileService.service()
            val response = api.getUserInfo(userId)
            if (response.code != 200) {
                ResponseConverter.throwServerError(response.code, response.message)
            }
            Result.Success(response.body!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) handleError(e)
            if (e is BusinessException) handleUserDeactivatedError(e)
            if (e is UnknownHostException) {
                val context = AppComponent.instance.context
                val message = context.getLocalizedString(R.string.error_network_connection_failed)
                Result.Failure(ErrorInfo(message))
            } else {
                Result.Failure(e)
            }
        }
    }

    override suspend fun removeFromBlackList(userId: Long): Result<Boolean> {
        return try {
            val response = profileService.removeFromBlackList { putLong("uid", userId) }
            if (response.code != 200) {
                ResponseConverter.throwServerError(response.code, response.message)
            }
            Result.Success(response.body!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) handleError(e)
            if (e is BusinessException) handleUserDeactivatedError(e)
            if (e is UnknownHostException) {
                val context = AppComponent.instance.context
                val message = context.getLocalizedString(R.string.error_network_connection_failed)
                Result.Failure(ErrorInfo(message))
            } else {
                Result.Failure(e)
            }
        }
    }

    override suspend fun checkNameIsRepeat(nickname: String): Result<Boolean> {
        return try {
            // The nickname is sent under "name", the same key changeNameSignatureAvatar uses for a
            // new nickname.
            val response = profileService.checkNameIsRepeat { putString("name", nickname) }
            if (response.code != 200) {
                ResponseConverter.throwServerError(response.code, response.message)
            }
            Result.Success(response.body!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) handleError(e)
            if (e is BusinessException) handleUserDeactivatedError(e)
            // There is no UnknownHostException branch here, so a failed host lookup comes back as
            // a Failure holding that exception itself rather than the localized message.
            // getBlackList, getCurrentDraftsCount, getMessageSettings and getUserRecentlyMedals
            // behave the same way.
            Result.Failure(e)
        }
    }


    /**
     * Follows the full pattern, including the offline message, and returns the banner list body
     * unchanged.
     */
    override suspend fun getBanner(): Result<List<ProfileBannerItem>> {
        return try {
val api = profileService.service()
            val response = api.getBanner()
            if (response.code != 200) {
                ResponseConverter.throwServerError(response.code, response.message)
            }
            Result.Success(response.body!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) handleError(e)
            if (e is BusinessException) handleUserDeactivatedError(e)
            if (e is UnknownHostException) {
                val context = AppComponent.instance.context
                val message = context.getLocalizedString(R.string.error_network_connection_failed)
                Result.Failure(ErrorInfo(message))
            } else {
                Result.Failure(e)
            }
        }
    }

    override suspend fun getBlackList(page: Int, limit: Int): Result<CommonListData<SlimUserInfo>> {
        // applyPagingResult is chained onto the whole try expression, so it receives the requested
        // page and limit with either the Success or the Failure built in the catch.
        return try {
val api = profileService.service()
            val response = api.getBlackList(page, limit)
            if (response.code != 200) {
                ResponseConverter.throwServerError(response.code, response.message)
            }
            Result.Success(response.body!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) handleError(e)
            if (e is BusinessException) handleUserDeactivatedError(e)
            Result.Failure(e)
        }.applyPagingResult(page, limit)
    }

    /**
     * Returns the count body as an Int; a 200 response without a body still lands in the catch, as
     * described for follow.
     */
    override suspend fun getCurrentDraftsCount(): Result<Int> {
        return try {
val api = profileService.service()
            val response = api.getCurrentDraftsCount()
            if (response.code != 200) {
                ResponseConverter.throwServerError(response.code, response.message)
            }
            Result.Success(response.body!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) handleError(e)
            if (e is BusinessException) handleUserDeactivatedError(e)
            Result.Failure(e)
        }
    }

    /**
     * This is the only method that switches coroutine context. The request and all error handling
     * run on the dispatcher from DispatcherProvider, and the try expression's value becomes the
     * result of withContext.
     */
    override suspend fun getCustomerServiceConfig(): Result<CustomerServiceInfo> = withContext(DispatcherProvider.dispatcher()) {
        try {
val api = profileService.service()
            val response = api.getCustomerServiceConfig()
            if (response.code != 200) {
                ResponseConverter.throwServerError(response.code, response.message)
            }
            Result.Success(response.body!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) handleError(e)
            if (e is BusinessException) handleUserDeactivatedError(e)
            if (e is UnknownHostException) {
                val context = AppComponent.instance.context
                val message = context.getLocalizedString(R.string.error_network_connection_failed)
                Result.Failure(ErrorInfo(message))
            } else {
                Result.Failure(e)
            }
        }
    }

    override suspend fun getDraftList(page: Int, limit: Int): Result<CommonListData<DraftDto>> {
        // Like getBlackList, paging is applied after the try expression. Unlike getBlackList, this
        // path has the offline mapping, so the localized Failure also passes through
        // applyPagingResult.
        return try {
val api = profileService.service()
            val response = api.getDraftList(page, limit)
            if (response.code != 200) {
                ResponseConverter.throwServerError(response.code, response.message)
            }
            Result.Success(response.body!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) handleError(e)
            if (e is BusinessException) handleUserDeactivatedError(e)
            if (e is UnknownHostException) {
                val context = AppComponent.instance.context
                val message = context.getLocalizedString(R.string.error_network_connection_failed)
                Result.Failure(ErrorInfo(message))
            } else {
                Result.Failure(e)
            }
        }.applyPagingResult(page, limit)
    }

    override suspend fun getFollowers(
        page: Int,
        limit: Int,
        userId: Long
    ): CommonListData<UserInfo> {
        // The list readers neither check response.code nor catch anything. Any network or parsing
        // exception propagates to the caller, and the body goes straight to applyPaging with the
        // requested page and limit.
        val api = profileService.service()
        return api.getFollowers(
            page,
            limit,
            userId
        ).body.applyPaging(page, limit)
    }

    /**
     * Same shape as getFollowers and differs only in the endpoint, so it also propagates
     * exceptions and skips the code check.
     */
    override suspend fun getFollowings(
        page: Int,
        limit: Int,
        userId: Long
    ): CommonListData<UserInfo> {
        val api = profileService.service()
        return api.getFollowings(
            page,
            limit,
            userId
        ).body.applyPaging(page, limit)
    }

    override suspend fun getMessageBlacklist(page: Int, limit: Int): CommonListData<UserInfo> {
        // Takes only page and limit, with no user id, and like the follower lists lets any
        // exception reach the caller.
        val api = profileService.service()
        return api.getMessageBlacklist(page, limit).body.applyPaging(page, limit)
    }

    /**
     * Reads the message settings as a MessageBlackList, without the offline-message mapping.
     * updateMessageSettings changes them through a builder call that returns a Pair.
     */
    override suspend fun getMessageSettings(): Result<MessageBlackList> {
        return try {
val api = profileService.service()
            val response = api.getMessageSettings()
            if (response.code != 200) {
                ResponseConverter.throwServerError(response.code, response.message)
            }
            Result.Success(response.body!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) handleError(e)
            if (e is BusinessException) handleUserDeactivatedError(e)
            Result.Failure(e)
        }
    }

    /**
     * Uses the full pattern, so an unreachable host yields the localized network-failure message
     * instead of the raw exception.
     */
    override suspend fun getServiceGroup(): Result<List<ServiceGroup>> {
        return try {
val api = profileService.service()
            val response = api.getServiceGroup()
            if (response.code != 200) {
                ResponseConverter.throwServerError(response.code, response.message)
            }
            Result.Success(response.body!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) handleError(e)
            if (e is BusinessException) handleUserDeactivatedError(e)
            if (e is UnknownHostException) {
                val context = AppComponent.instance.context
                val message = context.getLocalizedString(R.string.error_network_connection_failed)
                Result.Failure(ErrorInfo(message))
            } else {
                Result.Failure(e)
            }
        }
    }

    override suspend fun getUserRecentlyMedals(userId: Long?): Result<ProfileUserMedals> {
        return try {
val api = profileService.service()
            // A null userId is passed to the API as is; nothing here substitutes a default.
            val response = api.getUserRecentlyMedals(userId)
            if (response.code != 200) {
                ResponseConverter.throwServerError(response.code, response.message)
            }
            Result.Success(response.body!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) handleError(e)
            if (e is BusinessException) handleUserDeactivatedError(e)
            Result.Failure(e)
        }
    }

    override suspend fun updateMessageSettings(option: VisibilityLevel): Pair<Result<Boolean>, String> {
        // Starts empty so that a call failing before any response exists, such as an unknown host,
        // pairs its Failure with an empty string.
        var updateMessageSettingsMessage = ""
        val updateMessageSettingsResult =  try {
            // The enum's value property is sent as blockType.
            val response = profileService.updateMessageSettings { putInt("blockType", option.value) }
            // The server message is captured before the code check, so a non-200 response still
            // returns its text next to the Failure. A null message becomes "". For example, code
            // 500 with message "busy" yields a Failure paired with "busy".
            updateMessageSettingsMessage = response.message ?: ""
            if (response.code != 200) {
                ResponseConverter.throwServerError(response.code, response.message)
            }
            Result.Success(response.body!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) handleError(e)
            if (e is BusinessException) handleUserDeactivatedError(e)
            if (e is UnknownHostException) {
                val context = AppComponent.instance.context
                val message = context.getLocalizedString(R.string.error_network_connection_failed)
                Result.Failure(ErrorInfo(message))
            } else {
                Result.Failure(e)
            }
        }
        // The Result comes first in the Pair and the captured server message second.
        return updateMessageSettingsResult to updateMessageSettingsMessage
    }

    override suspend fun addToBlackList(userId: Long): Result<Boolean> {
        return try {
            // Same "uid" key as removeFromBlackList, with the offline message mapped in the catch.
            val response = profileService.addToBlackList { putLong("uid", userId) }
            if (response.code != 200) {
                ResponseConverter.throwServerError(response.code, response.message)
            }
            Result.Success(response.body!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) handleError(e)
            if (e is BusinessException) handleUserDeactivatedError(e)
            if (e is UnknownHostException) {
                val context = AppComponent.instance.context
                val message = context.getLocalizedString(R.string.error_network_connection_failed)
                Result.Failure(ErrorInfo(message))
            } else {
                Result.Failure(e)
            }
        }
    }

    override suspend fun changeNameSignatureAvatar(
        avatar: String?,
        nickname: String?,
        signature: String?
    ): Result<ProfileUpdateResult> {
        return try {
            // Only non-null arguments are put into the request, so parameters passed as null are
            // left out. For example, nickname "Ann" with signature and avatar null sends just
            // "name". With all three null, an empty request is still made.
            val response = profileService.changeNameSignatureAvatar {
                nickname?.let { nick ->
                    putString("name", nick)
                }
                signature?.let { sig ->
                    putString("signature", sig)
                }
                avatar?.let { ava ->
                    putString("avatar", ava)
                }
            }
            if (response.code != 200) {
                ResponseConverter.throwServerError(response.code, response.message)
            }
            Result.Success(response.body!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) handleError(e)
            if (e is BusinessException) handleUserDeactivatedError(e)
            if (e is UnknownHostException) {
                val context = AppComponent.instance.context
                val message = context.getLocalizedString(R.string.error_network_connection_failed)
                Result.Failure(ErrorInfo(message))
            } else {
                Result.Failure(e)
            }
        }
    }

    override suspend fun mine(): Result<UserInfo> {
        return try {
            // Calls the builder-style mine endpoint with no parameters. The returned UserInfo is
            // not written to the UserDao, so the flow from observeCurrentUser is not updated by
            // this call.
            val response = profileService.mine()
            if (response.code != 200) {
                ResponseConverter.throwServerError(response.code, response.message)
            }
            Result.Success(response.body!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) handleError(e)
            if (e is BusinessException) handleUserDeactivatedError(e)
            if (e is UnknownHostException) {
                val context = AppComponent.instance.context
                val message = context.getLocalizedString(R.string.error_network_connection_failed)
                Result.Failure(ErrorInfo(message))
            } else {
                Result.Failure(e)
            }
        }
    }

}
