package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * A creator in one of the explore page's rankings.
 *
 * @property userId The creator's user id.
 * @property nickname The creator's nickname.
 * @property avatar The creator's avatar.
 * @property followerCount How many users follow the creator.
 * @property relation The signed-in user's relation to the creator (2 and 3 follow).
 */
data class TopCreatorItem(
    @SerializedName(value = "userId", alternate = ["uid"])
    val userId: Long = 0,
    @SerializedName("nickname")
    val nickname: String? = null,
    @SerializedName("avatar")
    val avatar: String? = null,
    @SerializedName("followerCount")
    val followerCount: Long = 0,
    @SerializedName("relation")
    var relation: Int = 0,
    @SerializedName("rank")
    private var rank: Int = 0,
) {
    /** Whether the row shows the creator's place (the first places of the active ranking). */
    var showRank: Boolean = false

    /** The creator's place in its list, from 0. */
    var position: Int = 0

    /** The creator's place in the ranking, from 1. */
    fun getRank(): Int = rank

    fun setRank(rank: Int) {
        this.rank = rank
    }

    /** Ranked creators show their place as a badge. */
    fun isPopular(): Boolean = rank > 0
}

/** The name the explore service gives a ranked creator. */
typealias ExplorePopularDTO = TopCreatorItem
