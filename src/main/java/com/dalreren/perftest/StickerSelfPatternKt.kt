package com.dalreren.perftest

/**
 * Matches <img dt="sticker_self"> with optional whitespace and an optional closing slash.
 */
private val stickerSelfImgRegex =
    Regex("<\\s*img\\s*dt\\s*=\\s*\"sticker_self\"\\s*\\/?\\s*>")

private val stickerSelfEnabled = lazy { defaultStickerSelfEnabled() }

private fun defaultStickerSelfEnabled(): Boolean = false

val isStickerSelfEnabled: Boolean
    get() = stickerSelfEnabled.value

val stickerSelfRegex: Regex
    get() = stickerSelfImgRegex
