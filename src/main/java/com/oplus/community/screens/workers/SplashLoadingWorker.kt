/*
 * WorkManager job that takes a splash image URL from its input data, has SplashManager cache it,
 * and maps the cache result to success or failure.
 */
package com.oplus.community.screens.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dalreren.perftest.CommunityLog
import com.dalreren.perftest.SplashManager
import kotlinx.coroutines.runBlocking

/**
 * Downloads the splash image and saves it locally.
 */
class SplashLoadingWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {
        CommunityLog.log(TAG, "Start to downloading the splash image.")
        val params = inputData
        // A missing URL ends the job as success, so WorkManager neither retries it nor marks it
        // failed.
        val fileUrl = params.getString("key_splash_image_link") ?: return Result.success()
        val splashInfo = runBlocking {
            SplashManager.cacheSplashImage(fileUrl)
        }
        // Only a null result from cacheSplashImage becomes failure; any non-null value counts as
        // success.
        return splashInfo?.let {
            Result.success()
        } ?: Result.failure()
    }

    companion object {
        private const val TAG = "SplashLoadingWorker"
    }
}
