package com.dalreren.perftest

/**
 * The sticker storage, as the pack download names it.
 */
typealias AppStorage = StickerStorage
