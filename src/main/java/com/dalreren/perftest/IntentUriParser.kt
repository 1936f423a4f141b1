package com.dalreren.perftest

import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

abstract class IntentUriParser : ActivityResultContract<String, List<Uri>>() {
    companion object {
        /**
         * Extracts the URI list from an [Intent].
         * Supports both [Intent.setData] and [Intent.setClipData].
         * The result contains any unique non-null URI associated with the two properties.
         * @receiver The source intent.
         * @return The URI list referred by the intent.
         */
        fun Intent.extractUris(): List<Uri> {
            // LinkedHashSet drops a URI found in both data and clip items and keeps insertion
            // order, so any data URI comes first.
            val uris = LinkedHashSet<Uri>()
            data?.run(uris::add)
            val clipData = this.clipData
            if (clipData != null || uris.isNotEmpty()) {
                (0 until (clipData?.itemCount ?: 0)).forEach {
                    clipData?.getItemAt(it)?.uri?.run(uris::add)
                }
                return ArrayList(uris)
            }
            // Reached only when there is neither clip data nor a data URI.
            return emptyList()
        }

    }
}
