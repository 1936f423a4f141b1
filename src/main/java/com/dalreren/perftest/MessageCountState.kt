package com.dalreren.perftest

import androidx.databinding.ObservableInt

/**
 * The unread counts the social tab's header shows, one per kind of notification.
 */
class MessageCountState {
    val systemCount = ObservableInt()
    val followerCount = ObservableInt()
    val mentionCount = ObservableInt()
    val likeCount = ObservableInt()
    val commentCount = ObservableInt()

    /**
     * The activity row counts comments and mentions together.
     */
    fun activityCount(): Int = commentCount.get() + mentionCount.get()
}

/**
 * The names the social list gives its header's data.
 */
typealias HeaderData = MessageCountState

typealias SocialSectionData = MessageCountState
