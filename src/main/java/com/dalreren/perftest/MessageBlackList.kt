package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * The user's message settings: who may send them messages ([blockType], a [VisibilityLevel]
 * value) and how many users they blocked from messaging.
 */
data class MessageBlackList(
    @SerializedName("blockType")
    val blockType: Int = 0,
    @SerializedName("blacklistCount")
    val blacklistCount: Int = 0,
) {
    /** The chosen level, null when none is stored. */
    val level: VisibilityLevel?
        get() = VisibilityLevel.entries.firstOrNull { it.value == blockType }
}

/** [MessageBlackList] under the name the message settings page uses. */
typealias MessageSettings = MessageBlackList
