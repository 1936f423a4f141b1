package com.dalreren.perftest

import androidx.databinding.ObservableInt

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.oplus.community.common.entity.UserInfo

/**
 * 聊天会话
 */
data class ChatConversation(
    /**
     *  私信列表：用户 id
     */
    @SerializedName("uid")
    val uid: Long?,

    /**
     * 私信，群聊 id
     */
    @SerializedName("gid")
    val gid: Long,

    /**
     *  本地私信状态
     */
    @SerializedName("status")
    val status: Int,

    /**
     *  会话创建时间
     */
    @SerializedName("ctime")
    val ctime: Long,

    /**
     *  会话更新时间
     */
    @SerializedName("mtime")
    var mtime: Long,

    /**
     * 置顶时间
     */
    @SerializedName("topTime")
    var topTime: Long,

    @SerializedName("unreadCount")
    private var _unreadCount: Int,

    /**
     * 最后一条消息的 id
     */
    @SerializedName("lastMsgId")
    var lastMsgId: Long,

    @SerializedName("tuid")
    val tuid: Long,

    /**
     *  最后一条消息
     */
    @SerializedName("lastMsg")
    var lastMsg: String?,

    /**
     *  私信的目标用户信息
     */
    @SerializedName("userInfo")
    val userInfo: UserInfo
) {

    /**
     * Created on first request from the current _unreadCount; later changes through unreadCount
     * are not pushed into it.
     */
    private var unreadCountObservable: ObservableInt? = null

    /**
     * Starts equal to the unread count given at construction.
     */
    @Expose(deserialize = false)
    private var syncedUnreadCount: Int = _unreadCount

    // Setting the unread count also updates the synced copy.
    var unreadCount: Int
        get() = _unreadCount
        set(value) {
            // Both fields change together, so after a set the synced copy matches.
            _unreadCount = value
            syncedUnreadCount = value
        }

    /**
     * 同步未读消息数量到 [syncedUnreadCount]。
     */
    fun syncUnreadCount(): Int {
        // Brings the synced copy back in line with _unreadCount and returns that value.
        syncedUnreadCount = _unreadCount
        return syncedUnreadCount
    }

    fun getUnreadCountObservable(): ObservableInt {
        if (unreadCountObservable == null) {
            // Created lazily, only the first time it is requested.
            unreadCountObservable = ObservableInt(_unreadCount)
        }
        return unreadCountObservable!!
    }
}
