package com.dalreren.perftest

class CommentFeedItem(data: CommentData) : ListItem<CommentData>(
    itemType = HomeItemType.Comment,
    rawData = data
) 

 {
    /**
     * Row identity is the comment id, while equals compares the full data to detect content
     * changes.
     */
    override fun isSameItem(otherItem: DiffItem): Boolean {
        return (otherItem as? CommentFeedItem)?.rawData?.commentId() == rawData.commentId()
    }

    override fun equals(other: Any?): Boolean = if (other is CommentFeedItem) {
        other.rawData == rawData
    } else {
        false
    }

    override fun hashCode(): Int = itemType.hashCode() + rawData.hashCode()
}
