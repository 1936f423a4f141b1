/*
 * WorkManager job that logs a start message and then runs SplashManager.clearSplashImages on the
 * worker thread.
 */
package com.oplus.community.screens.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dalreren.perftest.CommunityLog
import com.dalreren.perftest.SplashManager
import kotlinx.coroutines.runBlocking

/**
 * Clears the locally stored splash images.
 */
class SplashCleanupWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {
        CommunityLog.log(TAG, "Start to cleanup the splash images.")
        // runBlocking makes doWork wait for the suspending clear call; nothing it returns is
        // checked, so a normal return always reports success.
        runBlocking {
            SplashManager.clearSplashImages()
        }
        return Result.success()
    }

    companion object {
        private const val TAG = "SplashCleanupWorker"
    }
}
