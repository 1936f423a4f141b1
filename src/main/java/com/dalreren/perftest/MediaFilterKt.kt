/*
 * Builds a MIME-type selection fragment for media queries and tests media-kind lists.
 */
package com.dalreren.perftest

import android.provider.MediaStore.MediaColumns.MIME_TYPE

internal fun MediaFilter?.buildMimeTypeClause(): String? {
    if (this == null) return null
    // Each MIME type contributes one "mime_type<op>?" placeholder, and the placeholders are joined
    // by the link operator. An empty list makes reduceOrNull give null, so the whole clause is
    // null.
    return mimeTypes
        .map { "$MIME_TYPE${matchOperator()}?" }
        .reduceOrNull { acc, clause ->
            "$acc ${linkOperator()} $clause"
        }
        ?.run { " AND ($this)" }
}

/**
 * True only for a list of exactly one element, which must be IMAGE.
 */
internal fun List<MediaOptions.MediaKind>.isImageOnly() =
    size == 1 && first() == MediaOptions.MediaKind.IMAGE

internal fun List<MediaOptions.MediaKind>.isVideoOnly() =
    size == 1 && first() == MediaOptions.MediaKind.VIDEO
