/*
 * Wraps a Retrofit GlobalService in suspend methods that each send one request and turn the HTTP
 * response into a Result. Most methods follow one shape: call the service, pass the response to
 * ResponseConverter.checkSuccess, then wrap the body in Result.Success. Any exception thrown along
 * the way is logged and returned as Result.Failure, and some methods first replace
 * UnknownHostException with a NetworkException carrying a localized connection-failed message.
 * getNewMessageCount and downloadFile have no try block, so their exceptions reach the caller.
 * Every method shares the one api instance built with the repository.
 */
package com.dalreren.perftest

import com.oplus.community.common.entity.GlobalNoticeInfo
import com.oplus.community.common.entity.UserAgreementInfo
import com.oplus.community.common.entity.UserSettings
import com.oplus.community.data.retrofit.GlobalService
import com.oplus.community.resources.R
import retrofit2.Response
import java.net.UnknownHostException

/**
 * Provide API of global requests.
 */
class GlobalRepositoryImpl : GlobalRepository {
    /**
     * Built once when the repository is constructed, from NetworkDefaults.baseUrl, and reused by
     * every request below.
     */
    private val api = ServiceFactory.create<GlobalService>(NetworkDefaults.baseUrl)

    /**
     * Get user settings.
     */
    override suspend fun getUserSettings(uid: Long): Result<UserSettings> {
        return try {
            val response = api.service().getUserSettings(uid = uid)
            // Any exception from checkSuccess goes to the catch below, as does the
            // NullPointerException that !! throws on the next line when the body is null.
            ResponseConverter.checkSuccess(response)
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            e.log()
            // UnknownHostException, thrown when the host name cannot be resolved (for example with
            // no network), is swapped for a NetworkException with a localized message; every other
            // exception is returned unchanged.
            if (e is UnknownHostException) {
                Result.Failure(NetworkException(BaseApp.instance.getResString(R.string.error_network_connection_failed)))
            } else {
                Result.Failure(e)
            }
        }
    }


    /**
     * Request list of global notices.
     */
    override suspend fun getGlobalNotices(): Result<List<GlobalNoticeInfo>?> {
        return try {
            val response = api.service().getGlobalNotices()
            ResponseConverter.checkSuccess(response)
            // The declared type allows a null list, but !! means a null body ends up as a Failure
            // holding a NullPointerException rather than a Success(null).
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            e.log()
            // Unlike getUserSettings, no UnknownHostException mapping is done here, so the raw
            // exception goes to the caller inside the Failure.
            Result.Failure(e)
        }
    }


    /**
     * Get reminder for check in.
     */
    override suspend fun reminderForCheckIn(): Result<Boolean?> {
        return try {
            val response = api.service().reminderForCheckIn()
            ResponseConverter.checkSuccess(response)
            // As with the other nullable return types, !! turns a null body into a Failure, so
            // Success never carries null.
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            e.log()
            if (e is UnknownHostException) {
                Result.Failure(NetworkException(BaseApp.instance.getResString(R.string.error_network_connection_failed)))
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * Cancel reminder for check in.
     */
    override suspend fun cancelReminderForCheckIn(): Result<Boolean?> {
        return try {
            val response = api.service().cancelReminderForCheckIn()
            ResponseConverter.checkSuccess(response)
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            e.log()
            if (e is UnknownHostException) {
                Result.Failure(NetworkException(BaseApp.instance.getResString(R.string.error_network_connection_failed)))
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * Check new message numbers.
     */
    override suspend fun getNewMessageCount(): NewMessageCount {
        // There is no try here, so network and HTTP exceptions reach the caller instead of
        // becoming a Result.Failure.
        val response = api.getNewMessageCount()
        // No checkSuccess call is made, so the body is returned without the status check the other
        // methods apply.
        return response.body()
    }

    /**
     * Query the user's country code.
     */
    override suspend fun queryUserCountryCode(): Result<Boolean?> {
        return try {
            val response = api.queryUserCountryCode()
            ResponseConverter.checkSuccess(response)
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            e.log()
            if (e is UnknownHostException) {
                Result.Failure(NetworkException(BaseApp.instance.getResString(R.string.error_network_connection_failed)))
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * Get user tasks list.
     */
    override suspend fun getUserTaskList(): Result<List<UserTaskDto?>> {
        return try {
            val response = api.getUserTaskList()
            ResponseConverter.checkSuccess(response)
            // The body is passed without a non-null assertion, so unlike the other methods no
            // NullPointerException can come from this line.
            Result.Success(response.body())
        } catch (e: Exception) {
            e.log()
            Result.Failure(e)
        }
    }

    /**
     * get latest user agreement config.
     */
    override suspend fun getLatestUserAgreement(): Result<UserAgreementInfo?> {
        return try {
            val response = api.service().getLatestUserAgreement()
            ResponseConverter.checkSuccess(response)
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            e.log()
            Result.Failure(e)
        }
    }

    /**
     * agree user agreement config.
     */
    override suspend fun agreeUserAgreement(): Result<Long> {
        return try {
            val response = api.agreeUserAgreement()
            ResponseConverter.checkSuccess(response)
            // The Long in the body is returned as is; a missing body becomes a Failure through !!.
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            e.log()
            Result.Failure(e)
        }
    }
    /**
     * agree basic user agreement.
     */
    override suspend fun agreeBasicUserAgreement(): Result<Long> {
        return try {
            val response = api.agreeBasicUserAgreement()
            ResponseConverter.checkSuccess(response)
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            e.log()
            Result.Failure(e)
        }
    }

    /**
     * undo agree user agreement config.
     */
    override suspend fun undoAgreeUserAgreement(): Result<Unit> {
        return try {
            val response = api.undoAgreeUserAgreement()
            ResponseConverter.checkSuccess(response)
            // The body is ignored, so success depends only on the call completing and checkSuccess
            // not throwing.
            Result.Success(Unit)
        } catch (e: Exception) {
            e.log()
            Result.Failure(e)
        }
    }

    /**
     * Get global setting config.
     */
    override suspend fun getGlobalSetting(): Result<GlobalSetting?> {
        return try {
            val response = api.service().getGlobalSetting()
            ResponseConverter.checkSuccess(response)
            Result.Success(response.body()!!)
        } catch(e: Exception) {
            e.log()
            // Same mapping as getUserSettings, so callers get a NetworkException with a readable
            // message when the host cannot be resolved.
            if (e is UnknownHostException) {
                Result.Failure(NetworkException(BaseApp.instance.getResString(R.string.error_network_connection_failed)))
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * Get user credit config.
     */
    override suspend fun getUserCreditConfig(): Result<UserCreditConfig?> {
        return try {
            val response = api.getUserCreditConfig()
            ResponseConverter.checkSuccess(response)
            Result.Success(response.body()!!)
        } catch(e: Exception) {
            e.log()
            // No UnknownHostException mapping here, so a lookup failure is returned as the raw
            // exception.
            Result.Failure(e)
        }
    }

    /**
     * Logout by eid.
     */
    override suspend fun logout(eid: String): Result<Boolean?> {
        return try {
            // The request parameters are built in a lambda that puts the given eid under the key
            // "eid".
            val response = api.logout {
                putString("eid", eid)
            }
            ResponseConverter.checkSuccess(response)
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            e.log()
            if (e is UnknownHostException) {
                Result.Failure(NetworkException(BaseApp.instance.getResString(R.string.error_network_connection_failed)))
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * Open or close push for the given key.
     */
    override suspend fun openPush(key: String,  open: Boolean): Result<Boolean?> {
        return try {
            val response = api.openPush {
                // The caller's key is used as the parameter name and open as its value, so this
                // one method serves every push key the caller passes.
                putBoolean(key, open)
            }
            ResponseConverter.checkSuccess(response)
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            e.log()
            if (e is UnknownHostException) {
                Result.Failure(NetworkException(BaseApp.instance.getResString(R.string.error_network_connection_failed)))
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * Not a suspend function: execute() runs the call synchronously and blocks the calling thread
     * until the response arrives, so it should be called off the main thread. The response is
     * returned without checkSuccess, so the caller must check its status, and exceptions thrown by
     * execute() propagate because there is no try block.
     */
    override fun downloadFile(url: String): Response<DownloadBody> {
        val response = api.service().downloadFile(url)
            .execute()
        return response
    }
}
