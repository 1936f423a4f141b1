package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * The draft to delete.
 */
data class DeleteDraftRequest(
    @SerializedName("id") val id: Long
)
