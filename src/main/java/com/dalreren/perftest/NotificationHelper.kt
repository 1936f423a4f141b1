/*
 * Shows push notifications and posts refresh events on LiveDataBus keys. A notification whose url
 * carries a numeric receiverUid first signals a new chat conversation. It is then dropped if that
 * id equals the stored chat receiver uid, whose default is 0L. Any other notification, including
 * one with no url or a non-numeric uid, goes to PushMessageUtil.
 */
package com.dalreren.perftest

import android.content.Context
import android.net.Uri
import com.oplus.community.bus.LiveDataBus

object NotificationHelper {
    fun showNotification(
        context: Context, notification: PushNotification?,
    ) {
        notification ?: return
        // 存在打开的consersation的时候
        notification.url?.let { url ->
            Uri.parse(url).getQueryParameter("receiverUid")?.let { receiverUid ->
                receiverUid.toLongOrNull()?.let { receiverId ->
                    LiveDataBus.getLiveData<Long>("event_new_chat_conversation").post(receiverId)
                    // A match means that chat is already open, so the conversation event alone
                    // updates it.
                    if (receiverId ==
                        SettingsStore.getValue(
                            "key_message_chat_receiver_uid",
                            0L,
                        )
                    ) {
                        // chat页面
                        return
                    }
                }
            }
        }
        PushMessageUtil.handleNotification(context, notification)
    }

    fun requestGlobalNotices() {
        LiveDataBus.getLiveData<Unit>("event_load_global_notices").post(Unit)
    }

    fun requestGlobalSettings() {
        LiveDataBus.getLiveData<Unit>("event_get_new_global_settings").post(Unit)
    }

    fun requestMessageCount() {
        LiveDataBus.getLiveData<Unit>("event_get_new_message_count").post(Unit)
    }

    /**
     * Unlike showNotification, this skips the open-chat check and always hands the data on before
     * logging. The message name falls back to the title when it is null.
     */
    fun reportPushReceived(context: Context, data: PushNotification?) {
        data ?: return
        PushMessageUtil.handleNotification(context, data)
        Analytics.logEvent(
            "logEventReceiveAppPush",
            "type" to data.type,
            "message_name" to (data.messageName ?: data.title),
            "destination" to data.url,
        )
    }
}
