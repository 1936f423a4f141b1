package com.dalreren.perftest

import com.google.gson.annotations.SerializedName
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.TopicItem

/**
 * What a user searching for one keyword might also be interested in: circles, topics and keywords.
 *
 * @property circles Circles that match the keyword.
 * @property topics Topics that match the keyword.
 * @property keywords The suggested keywords.
 */
data class MightBeInterestedData(
    @SerializedName("circles")
    val circles: List<CircleInfoDTO>? = null,
    @SerializedName("topics")
    val topics: List<TopicItem>? = null,
    @SerializedName("keywords")
    val keywords: List<String>? = null,
)
