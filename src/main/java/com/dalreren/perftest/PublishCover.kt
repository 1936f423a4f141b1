package com.dalreren.perftest

import android.net.Uri

/**
 * What the edit-circle form sends: the circle's cover (a local image, uploaded when the user
 * picked a new one) and its description.
 */
data class PublishCover(
    val coverUri: Uri,
    val description: String,
)
