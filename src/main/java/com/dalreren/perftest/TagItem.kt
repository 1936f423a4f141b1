package com.dalreren.perftest

/**
 * A row that marks a tag (a topic) in a thread's content list; it shows its content with the
 * layout of the content's kind. The publisher's editor keeps its topics apart from the rows, so
 * its lists make none.
 */
class TagItem private constructor(item: ItemContent) : BaseCommentItem(item) {

    override fun getLayoutResId(): Int = ItemViewType.of(content).value

    companion object {
        fun create(item: ItemContent): BaseCommentItem = TagItem(item)
    }
}
