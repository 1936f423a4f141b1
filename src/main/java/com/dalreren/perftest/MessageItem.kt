package com.dalreren.perftest

import android.view.View
import com.oplus.community.common.entity.UserInfo

/**
 * Message item model for list display.
 * Encapsulates message data with UI state and binding logic.
 */
open class MessageItem(
    val uiType: UiType,
    val data: MessageData,
    val userInfo: UserInfo,
    private val dateFormats: DateFormats,
    var tips: String? = null,
) {
    var timeText: String? = null
        private set
    var showTime: Boolean = true
        private set
    private var timeComputed = false
    private var lastTimeMillis: Long = -1L

    fun updateTime(timeMillis: Long, previousItem: MessageItem?) {
        // Computed once, so later calls are ignored even with a different previous item.
        if (timeComputed) return
        if (previousItem == null) {
            // The first item has no previous item, so its time is always shown.
            lastTimeMillis = timeMillis
            timeText = dateFormats.format(data.time, lastTimeMillis).toString()
            showTime = true
        } else {
            // 300000 ms is five minutes.
            val displayTime = (data.time - previousItem.data.time) > 300000L
            lastTimeMillis = timeMillis
            if (displayTime) {
                timeText = dateFormats.format(data.time, lastTimeMillis).toString()
            } else {
                // Within five minutes, timeText stays null and showTime follows whether the sender
                // changed.
                showTime = previousItem.userInfo.id != userInfo.id
            }
        }
        timeComputed = true
    }

    open fun bindView(view: View) { }
}
