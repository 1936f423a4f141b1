/*
 * Turns an HTML image element into rich content, reading all its attributes first and then
 * choosing between a sticker and an image.
 */
package com.dalreren.perftest

/**
 * 图片元素转换器
 *
 * 功能：
 * - data-type 为 sticker_self 且 src 不为空时，转换为贴纸数据样式（StickerSpan）
 * - 其余情况转换为图片数据样式（ImageSpan）
 *
 */
object StickerElementConverter : StyleConverter {
    /**
     * 将图片标签元素转换为 [ContentSpan] 样式
     * @param element 图片标签元素
     * @param styles 已应用的样式列表
     * @return 贴纸或图片数据样式
     */
    override fun convert(element: HtmlElement, styles: List<StyleSpan2>): RichContent {
        // Attributes that are missing or fail to parse as numbers become null, here and in the
        // size fields below.
        val attachId =
            element.getAttrOrNull("attach-id")?.toLongOrNull()
        val dataType = element.getAttrOrNull("data-type")
        val dataValue = element.getAttrOrNull("data-value")
        val dataReduce = element.getAttrOrNull("data-reduce")
        val src = element.getAttrOrNull("src")
        val width = element.getAttrOrNull("width")?.toIntOrNull()
        val height = element.getAttrOrNull("height")?.toIntOrNull()
        val sourceWidth = element.getAttrOrNull("source-width")?.toIntOrNull()
        val sourceHeight = element.getAttrOrNull("source-height")?.toIntOrNull()
        val additionalData = element.getAttrOrNull("data-name")


        // A sticker_self element with no src falls through to the image branch.
        if (dataType == "sticker_self" && !src.isNullOrEmpty()) {
            // A non-numeric data-value gives id 0; with data-value 42 and no data-name, the
            // sticker is named 42.
            val stickerId = dataValue?.toLongOrNull() ?: 0L
            return RichContent.TextContent.StickerContent.create(
                stickerId = stickerId,
                url = src,
                stickerName = additionalData?.toString() ?: stickerId.toString(),
                styles = styles,
            )
        }


        // data-reduce becomes true only for "true" in any letter case, false for any other text,
        // and null when absent.
        return RichContent.ImageContent.createWithSize(
            imageId = attachId,
            dataType = dataType,
            dataValue = dataValue,
            reduce = dataReduce?.toBoolean(),
            src = src,
            width = width,
            height = height,
            sourceWidth = sourceWidth,
            sourceHeight = sourceHeight,
            styles = styles,
        )
    }
}
