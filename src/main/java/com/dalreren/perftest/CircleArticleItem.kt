/*
 * Wraps a CircleArticle as a list item that defaults to the Moment type, for use in diffing and
 * equality.
 */
package com.dalreren.perftest

import com.oplus.community.model.entity.CircleArticle

/**
 *  Circle Moment Base Item
 *
 * */
open class CircleArticleItem(
    type: ItemType = ItemType.Moment,
    data: CircleArticle,
) : ListItem<CircleArticle>(type, data) {
    /**
     * Two items count as the same entry when their article ids match, even if other content
     * differs.
     */
    override fun areItemsTheSame(otherItem: DiffItem): Boolean {
        val bitem = otherItem as? CircleArticleItem
        return bitem?.data?.id == data.id
    }

    /**
     * Equality and hashCode rest only on data, so the item type is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (other is CircleArticleItem) {
            return other.data == data
        }
        return false
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }
}
