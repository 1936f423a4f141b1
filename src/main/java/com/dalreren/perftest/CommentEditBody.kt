package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * 评论编辑请求体
 */
data class CommentEditBody(
    @SerializedName("id")
    private var id: Long,
    @SerializedName("tid")
    private var tid: Long,
    @SerializedName("content")
    private var content: String? = null,
    @SerializedName("source")
    private var source: String = "Android",
    @SerializedName("attachments")
    private var attachments: List<Long>? = null,
    @SerializedName("quote")
    private var quote: String? = null,
    @SerializedName("quoteImages")
    private var quoteImages: List<Long>? = null
)
