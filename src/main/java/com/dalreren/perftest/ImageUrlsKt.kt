package com.dalreren.perftest

/**
 * This image address resized to [width] x [height] (as webp): the name attachments give
 * [buildResizedImageUrl].
 */
fun String?.buildScaledImageUrl(width: Int, height: Int): String? = buildResizedImageUrl(width, height)
