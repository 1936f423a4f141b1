package com.dalreren.perftest

/**
 * The publisher's editor list functions (ContentItemListKt) in the form `ListItemHelper.x(list)`.
 */
object ListItemHelper {

    /** The row at [index], or null when [index] is out of range. */
    @JvmStatic
    fun findItemByIndex(items: List<BaseCommentItem>, index: Int): BaseCommentItem? = items.getItemAt(index)

    /** The row at [index]; throws IndexOutOfBoundsException when it is out of range. */
    @JvmStatic
    fun getItemAt(items: List<BaseCommentItem>, index: Int): BaseCommentItem = items[index]

    /** The row holding the circle to post in, or null. */
    @JvmStatic
    fun findCircleItem(items: List<BaseCommentItem>): BaseCommentItem? = items.firstOrNull { it.content is CircleItem }

    /** The first row holding a moment's images, or null. */
    @JvmStatic
    fun findFirstCoverItem(items: List<BaseCommentItem>): BaseCommentItem? =
        items.firstOrNull { it.content is ArticleImageModel }

    /** The first row holding a local video, or null. */
    @JvmStatic
    fun findFirstExtraItem(items: List<BaseCommentItem>): BaseCommentItem? =
        items.firstOrNull { it.content is AttachmentListItem }

    /** The first row holding a linked video, or null. */
    @JvmStatic
    fun findFirstTailItem(items: List<BaseCommentItem>): BaseCommentItem? =
        items.firstOrNull { it.content is VideoAttachmentItem }

    /** The sticker count of all text blocks and the index of the last one (-1 for none). */
    @JvmStatic
    fun findLastSpanIndexAndCount(items: List<BaseCommentItem>): Pair<Int, Int> = items.findLastSpanIndexAndCount()

    @JvmStatic
    fun isItemEditable(item: BaseCommentItem): Boolean = item.isItemEditable()

    /** The uris of the local videos. */
    @JvmStatic
    fun findVideoAttachmentItem(items: List<BaseCommentItem>) = items.collectAttachmentListUris()

    /** The uris of the linked videos. */
    @JvmStatic
    fun findYoutubeAttachmentItem(items: List<BaseCommentItem>) = items.collectVideoUris()

    /** How many characters the text blocks hold (a sticker counts as one). */
    @JvmStatic
    fun getTextLength(items: List<BaseCommentItem>): Int = items.countSpanText()

    /** Whether the poll has more than two options. */
    @JvmStatic
    fun hasEnoughPollOptions(items: List<BaseCommentItem>): Boolean = items.hasMoreThanTwoChoiceItems()

    /** The rows' contents, in order. */
    @JvmStatic
    fun toItemContents(items: List<BaseCommentItem>): List<ItemContent> = items.extractContents()
}
