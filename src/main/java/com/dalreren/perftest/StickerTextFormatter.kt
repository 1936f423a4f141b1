package com.dalreren.perftest

import com.oplus.community.sticker.ui.entity.ImageSticker

/**
 * The text an image sticker stands for in an editor: the span covers it, a plain-text copy keeps it.
 */
internal object StickerTextFormatter {
    fun format(sticker: ImageSticker): String = "[${sticker.name}]"
}
