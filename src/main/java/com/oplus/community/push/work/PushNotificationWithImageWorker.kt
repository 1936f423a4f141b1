/*
 * Defers a push notification that carries an image until the device has a network, downloads the
 * image, and then posts the notification. buildWorkRequest builds the request for
 * DelegatingWorker; delegatedData names this class and stores the JSON under KEY_NOTIFICATION.
 * doWork reads the same key back, parses it into NotificationData, and picks either a bitmap or
 * null before posting.
 */
package com.oplus.community.push.work

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import com.dalreren.perftest.JsonParser
import com.dalreren.perftest.MediaUriHelper
import com.dalreren.perftest.NotificationData
import com.dalreren.perftest.PushMessageUtil
import com.dalreren.perftest.UrlPatterns
import com.dalreren.perftest.delegatedData
import com.dalreren.perftest.logD
import com.dalreren.perftest.normalizeHttpsUrl
import com.oplus.community.common.worker.DelegatingWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Worker that loads the image of a push notification and then posts the notification.
 *
 * The notification is passed in inputData as a JSON string.
 */
class PushNotificationWithImageWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        private const val TAG = "PushNotificationWithImageWorker"

        private const val KEY_NOTIFICATION = "key_notification"

        /**
         * WorkManager holds the request until a connection exists, so the download is not
         * attempted offline.
         */
        private fun buildConstraints(): Constraints =
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

        fun buildWorkRequest(notificationJson: String): OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<DelegatingWorker>()
                .setConstraints(buildConstraints())
                .setInputData(delegatedData(PushNotificationWithImageWorker::class) {
                    putString(KEY_NOTIFICATION, notificationJson)
                })
                .build()
    }

    /**
     * Always returns success, so the work is never retried. A parse or download exception is
     * logged and swallowed. If parsing fails, no notification is posted.
     */
    override suspend fun doWork(): Result {
        withContext(Dispatchers.IO) {
            val dataJson = inputData.getString(KEY_NOTIFICATION)
            try {
                val data = JsonParser.fromJson(dataJson, NotificationData::class.java)
                val balUrl = data.imageUrl
                // A null or empty URL skips the download, and the notification is posted without
                // an image.
                val bitmap = if (balUrl.isNullOrEmpty()) {
                    null
                } else {
                    // The URL is normalized before it is matched. A URL that does not match
                    // UrlPatterns still gets its notification, just with a null bitmap.
                    val formatUrl = balUrl.normalizeHttpsUrl()
                    if (UrlPatterns.pattern.matcher(formatUrl).matches()) {
                        MediaUriHelper.downloadSmallBitmap(formatUrl)
                    } else {
                        null
                    }
                }
                // This is reached with a null bitmap whenever the image is absent, rejected or not
                // downloaded. An exception thrown here is caught below.
                PushMessageUtil.postNotification(applicationContext, data, bitmap)
            } catch (e: Exception) {
                logD(TAG, null, e)
            }
        }
        return Result.success()
    }
}
