package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * A machine translation of a thread or a comment.
 *
 * @property threadId The thread translated (null for a comment).
 * @property text The translated text (also read as [translatedText]).
 * @property language The language translated from, as shown to the user (also read as [label]).
 */
data class TranslateData(
    @SerializedName("threadId")
    val threadId: Long?,
    @SerializedName(value = "content", alternate = ["text", "translatedText"])
    val text: String?,
    @SerializedName(value = "language", alternate = ["label"])
    val language: String? = null,
) {
    val translatedText: String?
        get() = text

    val label: String?
        get() = language
}
