package com.dalreren.perftest

import android.text.Spanned

/** The stickers in this text, in no particular order. */
fun Spanned.getStickerSpans(): Array<StickerImageSpan> = getSpans(0, length, StickerImageSpan::class.java)

/**
 * How many characters this text counts as. With [stickerAsOne] a sticker counts as one character
 * (not as the text under its span); with [trimBlank] the blanks before and after the text do not
 * count.
 */
fun Spanned.countCharacters(stickerAsOne: Boolean, trimBlank: Boolean): Int {
    var count = length
    if (stickerAsOne) {
        getStickerSpans().forEach { count -= getSpanEnd(it) - getSpanStart(it) - 1 }
    }
    if (trimBlank) {
        count -= length - trim().length
    }
    return count
}
