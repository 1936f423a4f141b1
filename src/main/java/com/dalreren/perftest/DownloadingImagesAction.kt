/*
 * Routes a splash deep link to a one-time WorkManager job that is given the splash image link.
 */
package com.dalreren.perftest

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.oplus.community.screens.workers.SplashLoadingWorker

/**
 * `splash://action/downloading_images`: caches the splash image the "key_splash_image_link"
 * argument names, in the background.
 */
class DownloadingImagesAction : NavigationRoute() {
    /**
     * The link is passed on without a check, and true is returned in every case.
     */
    override fun shouldInterceptNavigation(context: Context, navigator: ActivityRouter): Boolean {
        val link = arguments.getString("key_splash_image_link")
        val request = OneTimeWorkRequestBuilder<SplashLoadingWorker>()
            .setInputData(workDataOf("key_splash_image_link" to link))
            .build()
        WorkManager.getInstance(context).enqueue(request)
        return true
    }
}
