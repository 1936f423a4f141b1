package com.dalreren.perftest

/**
 * The kinds of media the gallery picks.
 */
object MediaTypes {

    enum class MediaKind {
        IMAGE,
        VIDEO,

        /** Anything else (a document shared to the app, for example). */
        OTHER;

        companion object {
            /**
             * The kind of a MIME type: "image/..." and "video/..." are images and videos.
             */
            fun fromMimeType(mimeType: String?): MediaKind = when {
                mimeType == null -> OTHER
                mimeType.startsWith("image/") -> IMAGE
                mimeType.startsWith("video/") -> VIDEO
                else -> OTHER
            }
        }
    }
}

/** The publisher's names for [MediaTypes]. */
object MediaConstants {
    typealias MediaType = MediaTypes.MediaKind
}
