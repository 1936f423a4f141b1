package com.dalreren.perftest

/**
 * Makes the publisher's editor rows for contents: the row shows its content with the layout of
 * its kind ([ItemViewType.of]). The circle, hidden-part mark, image, poll option, moment images and
 * divider rows are their own classes ([ChooseCircleItem], [HiddenSeparatorItem], [PublisherImageItem],
 * [PollItem], [MediaItem], [DividerItem]), so lists can find them by type.
 */
object ArticleItemFactory {

    @JvmStatic
    fun newArticleItem(content: ItemContent): BaseCommentItem = when (content) {
        is CircleItem -> ChooseCircleItem.create(content)
        is EmptyTextItem -> HiddenSeparatorItem.create(content)
        is ImageAttachmentItem -> PublisherImageItem.create(content)
        is EditablePollItem -> PollItem.create(content)
        is ArticleImageModel -> MediaItem.create(content)
        is SeparatorItem -> DividerItem.create(content)
        else -> EditorRow(content)
    }

    /** Same as [newArticleItem]. */
    @JvmStatic
    fun create(content: ItemContent): BaseCommentItem = newArticleItem(content)

    /** A row for each of [contents], in order. */
    @JvmStatic
    fun toArticleItems(contents: List<ItemContent>): MutableList<BaseCommentItem> =
        contents.mapTo(ArrayList(contents.size)) { newArticleItem(it) }

    /**
     * A row whose view type is its content's kind.
     */
    private class EditorRow(content: ItemContent) : BaseCommentItem(content) {
        override fun getViewType(): Int = ItemViewType.of(content).value
    }
}
