package com.dalreren.perftest

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.oplus.community.account.workers.LogoutWorker

/**
 * Builds the workers that take the app's dependencies in their constructors (the logout worker
 * takes the user repository); WorkManager builds the others itself.
 */
class AppWorkerFactory : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? = when (workerClassName) {
        LogoutWorker::class.java.name ->
            LogoutWorker(appContext, workerParameters, AppComponent.instance.userRepository())
        else -> null
    }
}
