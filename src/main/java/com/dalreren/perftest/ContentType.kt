/*
 * Wraps an OkHttp MediaType so that an instance can only be built by parsing; it compares, hashes
 * and prints as the wrapped type.
 */
package com.dalreren.perftest

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/**
 * A media type such as "image/jpeg": its [type] and [subtype].
 */
class ContentType private constructor(private val mediaType: MediaType) {

    val type: String get() = mediaType.type
    val subtype: String get() = mediaType.subtype

    fun toMediaType(): MediaType = mediaType

    override fun toString(): String = mediaType.toString()

    override fun equals(other: Any?): Boolean = other is ContentType && other.mediaType == mediaType

    override fun hashCode(): Int = mediaType.hashCode()

    companion object {
        fun parse(text: String): ContentType = parseOrNull(text) ?: throw IllegalArgumentException("Not a media type: $text")

        // Null for text OkHttp cannot read as a media type; parse turns that null into an
        // IllegalArgumentException that names the text.
        fun parseOrNull(text: String): ContentType? = text.toMediaTypeOrNull()?.let { ContentType(it) }
    }
}

/**
 * The name some callers give [ContentType].
 */
typealias MimeType = ContentType
