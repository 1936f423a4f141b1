package com.dalreren.perftest

/**
 * A page of the sticker panel, as its adapter names it.
 */
internal typealias StickerPageFragment = StickerFragment
