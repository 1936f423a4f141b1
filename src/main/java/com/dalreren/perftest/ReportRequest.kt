package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * A report of the content [targetId] of [contentType] for the reason [reasonId].
 */
data class ReportRequest(
    @SerializedName("contentType") val contentType: Int,
    @SerializedName("targetId") val targetId: Long,
    @SerializedName("reasonId") val reasonId: Long,
    @SerializedName("description") val description: String
)
