package com.oplus.community.common.entity

import com.google.gson.annotations.SerializedName

/**
 * Which sorts the explore feed offers, as the server's global settings say.
 *
 * @property defaultSort The sort the feed starts with: a [ThreadsSortBean] SORT_ constant.
 * @property latestEnabled Whether sorting by time is offered.
 * @property hotEnabled Whether sorting by heat is offered.
 */
data class ExploreSortSwitchDTO(
    @SerializedName("defaultSort")
    val defaultSort: Int = ThreadsSortBean.SORT_RECOMMEND,
    @SerializedName("latestEnabled")
    val latestEnabled: Boolean = true,
    @SerializedName("hotEnabled")
    val hotEnabled: Boolean = true,
)
