/*
 * Turns a JSON array string into EmojiSticker objects, mapping location to id, type to name and
 * content to codePoint. Any exception is recorded to analytics and yields null.
 */
package com.dalreren.perftest

import com.oplus.community.analytics.AnalyticsHelper
import com.oplus.community.sticker.ui.entity.EmojiSticker

/**
 * 将 JSON 格式的表情贴纸字符串解析为[EmojiSticker]列表。
 *
 * @return 表情贴纸列表。如果解析失败或输入为空，则为 null。
 */
internal fun String.parseEmojiStickers(): List<EmojiSticker>? {
    if (isEmpty()) return null
    return try {
        // A null parse result becomes an empty list, so the function returns an empty list rather
        // than null.
        val items = JsonParser.parseList(this, StickerJsonItem::class.java).orEmpty()
        items.map { stickerItem ->
            EmojiSticker(
                id = stickerItem.location.toLong(),
                name = stickerItem.type,
                codePoint = stickerItem.content
            )
        }
    } catch (e: Exception) {
        AnalyticsHelper.recordException(e)
        null
    }
}
