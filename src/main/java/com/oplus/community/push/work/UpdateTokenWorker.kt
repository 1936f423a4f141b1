/*
 * Uploads the push registration token to the server as WorkManager work and stores the id the
 * server returns. doWork runs updateToken on the IO dispatcher and maps its boolean to success,
 * retry or failure. updateToken sends the token as "regId" and turns non-200 responses and
 * exceptions into an error result. It saves eId under "key_e_id" only on success.
 */
package com.oplus.community.push.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dalreren.perftest.ApiError
import com.dalreren.perftest.ApiException
import com.dalreren.perftest.Result as ApiResult
import com.dalreren.perftest.BusinessException
import com.dalreren.perftest.ExpectedException
import com.dalreren.perftest.ServiceFactory
import com.dalreren.perftest.SettingsStore
import com.dalreren.perftest.build
import com.dalreren.perftest.logD
import com.dalreren.perftest.onApiError
import com.dalreren.perftest.onBusinessException
import com.dalreren.perftest.reportHttpError
import com.dalreren.perftest.userIndex
import com.oplus.community.data.retrofit.GlobalService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateTokenWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {
    /**
     * Built once for each worker instance, so each WorkManager attempt gets its own service.
     */
    private val globalService = ServiceFactory.build(GlobalService::class.java)

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            if (updateToken()) {
                Result.success()
            } else {
                // runAttemptCount starts at 0. Attempts 0 through 3 retry, and the fifth attempt
                // (count 4) fails permanently.
                if (runAttemptCount > 3) {
                    Result.failure()
                } else {
                    Result.retry()
                }
            }
        }
    }

    private suspend fun updateToken(): Boolean {
        // A null token still sends the request, just without "regId".
        val token = inputData.getString("token")
        var flag = false
        val result = try {
            val response = globalService.userIndex {
                if (token != null) {
                    put("regId", token)
                }
            }
            // Any status other than 200, including other 2xx codes, is reported and then thrown
            // into the catch below.
            if (response.code() != 200) {
                reportHttpError(response.code(), response.message())
                throw ApiException()
            }
            // A null body throws here and is caught below as an error.
            ApiResult.Success(response.body()!!)
        } catch (e: Exception) {
            // These checks are independent, so one exception can be logged and also passed to a
            // handler. ExpectedException subtypes are not logged.
            if (e !is ExpectedException) {
                logD("CallServer", null, e)
            }
            if (e is BusinessException) {
                onBusinessException(e)
            }
            if (e is ApiError) {
                onApiError(e)
            }
            ApiResult.Error(e)
        }
        if (result is ApiResult.Success) {
            SettingsStore.put("key_e_id", result.data.eId)
            flag = true
        }
        return flag
    }
}
