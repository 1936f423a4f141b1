package com.dalreren.perftest

/**
 * The publisher's editor list functions (ContentItemListKt) in the form `ListItemHelper.x(list)`.
 */
object ListItemHelper {

    /** The row at [index], or null when [index] is out of range. */
    @JvmStatic
    fun findItemByIndex(items: List<ArticleItem2>, index: Int): ArticleItem2? = items.getItemAt(index)

    /** The row at [index]; throws IndexOutOfBoundsException when it is out of range. */
    @JvmStatic
    fun getItemAt(items: List<ArticleItem2>, index: Int): ArticleItem2 = items[index]

    /** The row holding the circle to post in, or null. */
    @JvmStatic
    fun findCircleItem(items: List<ArticleItem2>): ArticleItem2? = items.firstOrNull { it.content is CircleItem }

    /** The first row holding a moment's images, or null. */
    @JvmStatic
    fun findFirstCoverItem(items: List<ArticleItem2>): ArticleItem2? =
        items.firstOrNull { it.content is ArticleImageModel }

    /** The first row holding a local video, or null. */
    @JvmStatic
    fun findFirstExtraItem(items: List<ArticleItem2>): ArticleItem2? =
        items.firstOrNull { it.content is AttachmentListItem }

    /** The first row holding a linked video, or null. */
    @JvmStatic
    fun findFirstTailItem(items: List<ArticleItem2>): ArticleItem2? =
        items.firstOrNull { it.content is VideoAttachmentItem }

    /** The sticker count of all text blocks and the index of the last one (-1 for none). */
    @JvmStatic
    fun findLastSpanIndexAndCount(items: List<ArticleItem2>): Pair<Int, Int> = items.findLastSpanIndexAndCount()

    @JvmStatic
    fun isItemEditable(item: ArticleItem2): Boolean = item.isItemEditable()

    /** The uris of the local videos. */
    @JvmStatic
    fun findVideoAttachmentItem(items: List<ArticleItem2>) = items.collectAttachmentListUris()

    /** The uris of the linked videos. */
    @JvmStatic
    fun findYoutubeAttachmentItem(items: List<ArticleItem2>) = items.collectVideoUris()

    /** How many characters the text blocks hold (a sticker counts as one). */
    @JvmStatic
    fun getTextLength(items: List<ArticleItem2>): Int = items.countSpanText()

    /** Whether the poll has more than two options. */
    @JvmStatic
    fun hasEnoughPollOptions(items: List<ArticleItem2>): Boolean = items.hasMoreThanTwoChoiceItems()

    /** The rows' contents, in order. */
    @JvmStatic
    fun toItemContents(items: List<ArticleItem2>): List<ItemContent> = items.extractContents()
}
