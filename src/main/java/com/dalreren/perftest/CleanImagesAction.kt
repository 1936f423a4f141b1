/*
 * Handles the clean-images route by enqueueing one SplashCleanupWorker run with WorkManager. It
 * returns true without opening any screen.
 */
package com.dalreren.perftest

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.oplus.community.screens.workers.SplashCleanupWorker

/**
 * `splash://action/clean_images`: removes the cached splash images in the background.
 */
class CleanImagesAction : NavigationRoute() {
    override fun shouldInterceptNavigation(context: Context, navigator: ActivityRouter): Boolean {
        // The work runs in the background, so the navigation call does not wait for the cleanup to
        // finish.
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(SplashCleanupWorker::class.java))
        return true
    }
}
