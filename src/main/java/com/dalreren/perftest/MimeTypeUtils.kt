package com.dalreren.perftest

import android.webkit.MimeTypeMap

/**
 * File extensions and MIME types, one for the other.
 */
object MimeTypeUtils {

    /**
     * "jpg" gives "image/jpeg"; null for an unknown extension.
     */
    fun getMimeTypeFromExtension(extension: String?): String? =
        extension?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.lowercase()) }

    /**
     * "image/png" gives "png"; null for an unknown or missing type.
     */
    fun getExtensionFromMimeType(mimeType: String?): String? =
        mimeType?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
}
