/*
 * Wraps a comment as a home feed item: diffing treats two items as the same row when their comment
 * ids match, and as equal when the whole comments compare equal.
 */
package com.dalreren.perftest

import com.oplus.community.model.entity.CommentDTO as CommentData

class CommentFeedItem(data: CommentData) : ListItem<CommentData>(
    itemType = HomeItemType.Comment,
    rawData = data
) 

 {
    override fun areItemsTheSame(otherItem: DiffItem): Boolean {
        return (otherItem as? CommentFeedItem)?.rawData?.id == rawData.id
    }

    override fun equals(other: Any?): Boolean = if (other is CommentFeedItem) {
        other.rawData == rawData
    } else {
        false
    }

    override fun hashCode(): Int = itemType.hashCode() + rawData.hashCode()
}
