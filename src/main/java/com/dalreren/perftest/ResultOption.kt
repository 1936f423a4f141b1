package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * 选项结果
 */
data class ResultOption(
    /**
     * 选项id
     */
    @SerializedName("id")
    val id: Long,

    /**
     * 投票总数
     */
    @SerializedName("vote")
    val count: Int,

    /**
     * 比率
     */
    @SerializedName("rate")
    val ratio: Float
)
