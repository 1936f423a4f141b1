package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * The profile after a change of avatar, nickname or signature, how many more nickname changes are
 * allowed, and a note the server may add ([isSuccess] with its [message]) that the page shows
 * instead of its own confirmation.
 */
data class ProfileUpdateResult(
    @SerializedName("nickname")
    val nickname: String? = null,
    @SerializedName("signature")
    val signature: String? = null,
    @SerializedName("avatar")
    val avatar: String? = null,
    @SerializedName("nicknameMaxChanged")
    val nicknameMaxChanged: Int = 0,
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("message")
    val message: String? = null,
)

/** [ProfileUpdateResult] under the name the edit profile view model uses. */
typealias ProfileUpdateResponse = ProfileUpdateResult

/** [ProfileUpdateResult] under the name the edit profile page uses. */
typealias ApiResponse = ProfileUpdateResult
