package com.dalreren.perftest

/**
 * Matches <img dt="sticker_self"> with optional whitespace and an optional closing slash.
 */
private val stickerSelfImgRegex =
    Regex("<\\s*img\\s*dt\\s*=\\s*\"sticker_self\"\\s*\\/?\\s*>")

private val stickerSelfEnabled = lazy { defaultStickerSelfEnabled() }

/**
 * The test-environment switch: on in a debuggable build, where the app talks to the server the
 * developer set (`key_server_link`).
 */
private fun defaultStickerSelfEnabled(): Boolean = DebugUtils.isDebug()

val isStickerSelfEnabled: Boolean
    get() = stickerSelfEnabled.value

val stickerSelfRegex: Regex
    get() = stickerSelfImgRegex
