package com.dalreren.perftest

import android.net.Uri

/**
 * A circle to be created, as the create-circle form hands it over: its cover (a local image that
 * is uploaded first), name, introduction, whether anyone may join, and why it should exist.
 */
data class CircleInfo(
    val imageUri: Uri,
    val name: String,
    val backgroundImage: String,
    val isPublic: Boolean,
    val rules: String,
) {
    /** A circle that asks for permission to join. */
    val isPrivate: Boolean get() = !isPublic
}
