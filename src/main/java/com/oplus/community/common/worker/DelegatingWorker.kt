package com.oplus.community.common.worker

import android.content.Context
import androidx.work.Configuration
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters

/**
 * Runs the worker whose class its input data names (buildWorkerData, delegatedData). WorkManager
 * builds this one with its default factory; the delegate is built by the application's worker
 * factory (its Configuration.Provider), so it may take the app's dependencies in its constructor.
 */
class DelegatingWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    private val delegateWorker: CoroutineWorker = workerParams.inputData.getString(WORKER_CLASS_NAME)
        ?.let {
            (appContext.applicationContext as Configuration.Provider).workManagerConfiguration.workerFactory
                .createWorkerWithDefaultFallback(appContext, it, workerParams)
        }
        as? CoroutineWorker
        ?: throw IllegalArgumentException("Unable to find appropriate worker")

    override suspend fun getForegroundInfo(): ForegroundInfo = delegateWorker.getForegroundInfo()

    override suspend fun doWork(): Result = delegateWorker.doWork()

    companion object {
        /** The input data key holding the delegate worker's class name. */
        const val WORKER_CLASS_NAME = "RouterWorkerDelegateClassName"
    }
}
