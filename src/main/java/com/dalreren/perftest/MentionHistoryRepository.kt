package com.dalreren.perftest

import com.oplus.community.common.entity.SlimUserInfo
import com.oplus.community.common.entity.UserInfo

/**
 * The users mentioned lately (table mention_history), the latest first, at most [HISTORY_LIMIT].
 */
interface MentionHistoryRepository {

    /** The history, the latest mention first. */
    suspend fun getAllHistory(): List<SlimUserInfo>

    /** Keeps [user] in the history and drops all but the [limit] latest. */
    suspend fun trimHistory(user: SlimUserInfo, limit: Int = HISTORY_LIMIT)

    /** The place [user] takes when mentioned now: after every other user in the history. */
    suspend fun getLastMentionTime(user: SlimUserInfo): Long

    /**
     * [history] refreshed from [networkData], and through [block] (the users by id) where a copy
     * is old; the history as it then stands.
     */
    suspend fun updateIfNecessary(
        history: List<SlimUserInfo>,
        networkData: List<UserInfo>?,
        block: (suspend (List<Long>) -> List<SlimUserInfo>?)
    ): List<SlimUserInfo>

    companion object {
        const val HISTORY_LIMIT = 10
    }
}

/** The short form of this user that the mention lists and the history keep. */
fun UserInfo.toSlimUserInfo(): SlimUserInfo =
    SlimUserInfo(getId(), avatarUrl.orEmpty(), nicknameOrEmpty, identityIcon, getUserDecoration())

/** Finishes this screen with [resultCode] and [data] (the mention picker's answer). */
fun android.app.Activity.returnResult(resultCode: Int, data: android.content.Intent?) =
    ToastHelper.finishWithResult(this, resultCode, data)
