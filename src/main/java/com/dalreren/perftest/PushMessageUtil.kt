/*
 * Creates the app's notification channels, turns incoming push payloads into posted notifications,
 * and forwards push SDK calls (init, register, token fetch, analytics toggle) to a PushService
 * looked up through RouteBuilder. Pushes enter through handleNotification, which drops an
 * immediate repeat and either posts at once or, when there is an image URL, enqueues a WorkManager
 * job carrying the payload as JSON. postNotification checks permission and the system setting,
 * creates the target channel and group, then posts a group summary under a fixed ID plus a
 * per-message notification under an increasing ID. Shared mutable state is lastNotification and
 * nextNotificationId, and only the counter is read under a lock.
 */
package com.dalreren.perftest

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.oplus.community.push.work.PushNotificationWithImageWorker
import com.oplus.community.push.work.UpdateTokenWorker
import com.oplus.community.resources.R
import java.time.Duration
import java.util.concurrent.TimeUnit

object PushMessageUtil {
    /**
     * Next ID for per-message notifications, starting at 1; it is read and incremented inside
     * synchronized(this), so concurrent posts get distinct IDs.
     */
    private var nextNotificationId = FIRST_NOTIFICATION_ID

    /**
     * Only the most recent payload is kept, so the sequence A, B, A posts all three; only a direct
     * repeat is dropped. It is read and written without a lock.
     */
    private var lastNotification: PushNotification? = null

    /**
     * Builds one channel from a pair of string resource IDs, the first giving the channel ID and
     * the second its visible name, both resolved through the application context.
     */
    private fun createChannel(
        channel: Pair<Int, Int>,
        notificationManager: NotificationManagerCompat,
        importance: Int
    ) {
        val channelId = AppComponent.instance.context.getString(channel.first)
        val channelName = AppComponent.instance.context.getString(channel.second)
        val channel = NotificationChannel(
            channelId,
            channelName,
            importance
        )
        notificationManager.createNotificationChannel(channel)
    }

    fun reserved() {
    }

    /**
     * Registers each channel the app posts to and can run more than once, because creating a
     * channel whose ID already exists adds no second channel. Entries in channelsWithLowImportance
     * get IMPORTANCE_DEFAULT despite the name; only chat gets IMPORTANCE_HIGH.
     */
    fun createNotificationChannels() {
        val context = AppComponent.instance.context
        val notificationManager = NotificationManagerCompat.from(context)
        val channelsWithLowImportance = arrayOf(
            R.string.default_notification_channel_id to R.string.default_notification_channel_name,
            R.string.recommendations_notification_channel_id to R.string.recommendations_notification_channel_name,
            R.string.likes_notification_channel_id to R.string.likes_notification_channel_name,
            R.string.recommendations_notification_channel_id to R.string.recommendations_notification_channel_name,
            R.string.activities_notification_channel_id to R.string.activities_notification_channel_name,
            R.string.new_followers_notification_channel_id to R.string.new_followers_notification_channel_name,
            R.string.medals_notification_channel_id to R.string.medals_notification_channel_name,
            R.string.community_system_notification_id to R.string.community_system_notification_name,
        )
        val channelsWithHightImportance = arrayOf(
            R.string.chat_notification_channel_id to R.string.chat_notification_channel_name,
        )
        channelsWithLowImportance.forEach {
            createChannel(it, notificationManager, NotificationManager.IMPORTANCE_DEFAULT)
        }
        channelsWithHightImportance.forEach {
            createChannel(it, notificationManager, NotificationManager.IMPORTANCE_HIGH)
        }
        // Removes the channels whose IDs equal these two constant strings, after the
        // resource-based channels exist.
        notificationManager.deleteNotificationChannel(DEFAULT_GROUP)
        notificationManager.deleteNotificationChannel(CHAT_CHANNEL_GROUP)
    }

    /**
     * Equality with lastNotification uses PushNotification's equals. The payload is stored as last
     * before anything is posted, so a repeat is dropped even when the first one was never shown.
     */
    fun handleNotification(context: Context, notification: PushNotification) {
        if (notification == lastNotification) return
        lastNotification = notification
        val image = notification.imageUrl()
        // Notifications with an image are handed to a worker.
        if (image.isNullOrEmpty() || notification.imageUrl() == "null") {
            postNotification(context, notification, null)
        } else {
            val extra =
                JsonParser.toJson(notification)
            // If serialising to JSON yields null, nothing is posted or enqueued for this payload.
            extra?.let {
                val workManager = WorkManager.getInstance(AppComponent.instance.context)
                workManager.enqueue(
                    PushNotificationWithImageWorker.buildWorkRequest(extra)
                )
            }
        }
    }

    /**
     * Use the API to register.
     */
    fun registerPush(application: Application) {
        // A failure in the service lookup or in registration is logged and not rethrown, and a
        // missing PushService turns the call into a no-op.
        try {
            val push = RouteBuilder.getService(PushService::class.java)
            push?.register(application)
        } catch (e: Exception) {
            CommunityLog.error(TAG, "register error", e)
        }
    }

    /**
     * Unlike the other PushService calls here, exceptions from the lookup or from init are not
     * caught and reach the caller.
     */
    fun initPushSdk(context: Context) {
        val push = RouteBuilder.getService(PushService::class.java)
        push?.init(context)
    }

    fun fetchFirebaseToken() {
        try {
            val push = RouteBuilder.getService(PushService::class.java)
            push?.fetchToken()
        } catch (e: Exception) {
            CommunityLog.error(TAG, "getTokenForFirebase error", e)
        }
    }

    @SuppressLint("MissingPermission")
    fun postNotification(context: Context, notification: PushNotification, bitmap: Bitmap?) {
        // Returns before any state changes when POST_NOTIFICATIONS is denied on API 33 and later.
        if (isNotificationPermissionMissing()) return

        val notificationAppContext = AppComponent.instance.context
        val notificationManager =
            NotificationManagerCompat.from(notificationAppContext)
        val areNotificationsEnabled = notificationManager.areNotificationsEnabled()
        // Chat pushes default to the chat channel and others to the default channel; a channel ID
        // carried in the payload overrides either.
        val defaultChannelId = if (notification.isChat()) AppComponent.instance.context.getString(R.string.chat_notification_channel_id)
        else AppComponent.instance.context.getString(R.string.default_notification_channel_id)
        val channelId = notification.channelId() ?: defaultChannelId
        val channelName = notification.channelName() ?: defaultChannelId
        // Each call that gets this far uses one ID, even if notifications turn out to be disabled:
        // the first post gets 1, the next 2.
        val notificationId = synchronized(this) { nextNotificationId++ }
        if (!areNotificationsEnabled) return
        // The channel is created on every post so that a channel ID defined by the payload exists
        // before notify is called. Chat gets IMPORTANCE_HIGH and everything else gets
        // IMPORTANCE_DEFAULT.
        val channel = NotificationChannel(
            channelId,
            channelName,
            if (notification.isChat()) NotificationManager.IMPORTANCE_HIGH else NotificationManager.IMPORTANCE_DEFAULT
        )
        val notificationManager1 =
            NotificationManagerCompat.from(notificationAppContext)
        notificationManager1.createNotificationChannel(channel)
        // The tap intent uses the payload's action and carries the link (twice, also as
        // destination), the type, and a message name that falls back from title to content. It is
        // limited to this app's package, so only the app's own activities can resolve it.
        val intent = Intent(notification.action())
        val bundle = Bundle()
        bundle.putString("link", notification.link())
        bundle.putString("type", notification.type())
        bundle.putString("destination", notification.link())
        bundle.putString("message_name", notification.title() ?: notification.content())
        intent.putExtras(bundle)
        intent.setPackage(AppComponent.instance.context.packageName)
        // The request code is the low 24 bits of the current time in milliseconds, from 0 to
        // 16,777,215, so it repeats about every 4.66 hours. With FLAG_UPDATE_CURRENT, two posts
        // with the same code and action share one PendingIntent that holds the latest extras.
        val requestCode = (System.currentTimeMillis() and 0xffffffL).toInt()
        // FLAG_ONE_SHOT lets the intent fire only once, and FLAG_IMMUTABLE stops the receiving
        // side from changing it.
        val pendingIntent = PendingIntent.getActivity(
            AppComponent.instance.context,
            requestCode,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The package name serves both as the bundle key passed to setGroup and as the ID of a
        // channel group named after the app.
        val notificationGroup =
            AppComponent.instance.context.packageName
        notificationManager1.createNotificationChannelGroup(
            NotificationChannelGroup(
                notificationGroup,
                ActivityUtils.getApplicationName(AppComponent.instance.context)
            )
        )
        // The group summary is posted under the fixed SUMMARY_NOTIFICATION_ID, so each post
        // replaces the same summary instead of adding one. It carries the content text but no
        // title.
        val summaryBuilder =
            NotificationCompat.Builder(AppComponent.instance.context, channelId)
                .setContentText(notification.content())
                .setSmallIcon(R.drawable.ic_notification_small)
                .setStyle(NotificationCompat.BigTextStyle().bigText(notification.content()))
                .setColor(AppComponent.instance.context.getColor(R.color.color_primary))
                .setColorized(true)
                .setContentIntent(pendingIntent)
                .setGroup(notificationGroup)
                .setGroupSummary(true)
                .setAutoCancel(true)
        notificationManager1.notify(SUMMARY_NOTIFICATION_ID, summaryBuilder.build())
        // The per-message notification uses the new ID, so earlier ones stay visible. It adds the
        // title, the optional bitmap as the large icon, formatted content for the expanded view,
        // and setDefaults(-1), which turns on all default sound, vibration and lights.
        val summaryBuilder1 =
            NotificationCompat.Builder(AppComponent.instance.context, channelId)
                .setAutoCancel(true)
                .setContentTitle(notification.title())
                .setContentText(notification.content())
                .setLargeIcon(bitmap)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(notification.formattedContent(context))
                ).setColor(AppComponent.instance.context.getColor(R.color.color_primary))
                .setColorized(true)
                .setDefaults(-1)
                .setContentIntent(pendingIntent)
                .setGroup(notificationGroup)
        notificationManager1.notify(notificationId, summaryBuilder1.build())
    }

    /**
     * Below API 33 there is no runtime notification permission, so there this always returns
     * false.
     */
    private fun isNotificationPermissionMissing(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    AppComponent.instance.context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                CommunityLog.warn(TAG, "App does not have notification permission")
                return true
            }
        }
        return false
    }

    /**
     * Returns the WorkManager Operation from enqueueUniqueWork, or Unit when building or enqueuing
     * throws, so callers get no fixed result type.
     */
    fun uploadToken(token: String): Any {
        return try {
            // The job waits for any connected network and starts at least one second after it is
            // enqueued. On retry it backs off exponentially from 30 seconds, roughly 30 s, then 60
            // s, then 120 s.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED).build()

            val upLoadTokenJob =
                OneTimeWorkRequest.Builder(UpdateTokenWorker::class.java)
                    .setInputData(
                        androidx.work.Data.Builder()
                            .putString("token", token)
                            .build()
                    )
                    .setConstraints(constraints)
                    .setInitialDelay(1L, TimeUnit.SECONDS)
                    .setBackoffCriteria(
                        BackoffPolicy.EXPONENTIAL,
                        Duration.ofMillis(30000L),
                    )
                    .build()

            // The unique name with REPLACE cancels any pending upload of an older token, so only
            // the latest token stays queued.
            WorkManager
                .getInstance(AppComponent.instance.context)
                .enqueueUniqueWork(
                    "UpdateTokenWorker",
                    ExistingWorkPolicy.REPLACE,
                    upLoadTokenJob,
                )
        } catch (e: Exception) {
            CommunityLog.error(TAG, "Send registration to server error.", e)
            Unit
        }
    }

    /**
     * Errors are logged and swallowed, the same as in registerPush and fetchFirebaseToken.
     */
    fun setAnalysisEnabled(enable: Boolean) {
        try {
            val push = RouteBuilder.getService(PushService::class.java)
            push?.setEnableAnalysis(enable)
        } catch (e: Exception) {
            CommunityLog.error(TAG, "setEnableAnalysis error", e)
        }
    }

    private const val TAG = "PushMessageUtil"

    private const val CHAT_CHANNEL_GROUP = "Chat channel"
    private const val DEFAULT_GROUP = "Default channel"
    /**
     * Every group summary shares this ID, while per-message IDs count up from
     * FIRST_NOTIFICATION_ID.
     */
    private const val SUMMARY_NOTIFICATION_ID = 999
    private const val FIRST_NOTIFICATION_ID = 1
}
