/*
 * Clears the signed-in user's local data in background work that WorkManager runs only once the
 * network is connected. buildLogoutRequest builds the request for DelegatingWorker with input data
 * naming this class; doWork then checks the stored login flag and, if set, clears the stored
 * user's data and resets the session.
 */
package com.oplus.community.account.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.dalreren.perftest.SettingsStore
import com.dalreren.perftest.UserRepository
import com.dalreren.perftest.UserSession
import com.dalreren.perftest.buildWorkerData
import com.oplus.community.common.worker.DelegatingWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 退出登录
 */
class LogoutWorker(
    appContext: Context,
    params: WorkerParameters,
    private val repository: UserRepository,

    ) : CoroutineWorker(appContext, params) {

    companion object {

        private fun buildConstraints(): Constraints {
            // 获取约束
            return Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        }

        /**
         * 构建退出登录任务
         */
        fun buildLogoutRequest(): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(DelegatingWorker::class.java)
                .setConstraints(buildConstraints())
                .setInputData(buildWorkerData(LogoutWorker::class))
                .build()

        }

    }


    /**
     * Reports success in every case, including when no user was logged in, so a successful run is
     * never retried.
     */
    override suspend fun doWork(): Result {
        withContext(Dispatchers.IO) {
            val isLogin = SettingsStore.getValue("already_logged", false)
            val userId = SettingsStore.getValue("key_e_id", "")
            if (!isLogin) return@withContext
            repository.clearUserData(userId)
            // Session logout and reset follow data clearing; an exception in any of these calls
            // propagates out of doWork.
            UserSession.logout()
            UserSession.reset()
        }
        return Result.success()
    }



}
