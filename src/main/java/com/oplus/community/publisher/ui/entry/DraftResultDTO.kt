package com.oplus.community.publisher.ui.entry

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to saving a draft.
 *
 * @property id The draft's id (a new one for a first save).
 * @property mtime When the draft was saved, in milliseconds.
 */
data class DraftResultDTO(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("mtime")
    val mtime: Long = 0,
)
