/*
 * A divider list item whose equality depends only on its data title.
 */
package com.dalreren.perftest

class ExploreTabDividerItem(data: ExploreTabInfo) :
    ListItem<ExploreTabInfo>(HomeItemType.ExploreTabDivider, data) {
    override fun equals(other: Any?): Boolean {
        return other is ExploreTabDividerItem && data.title == other.data.title
    }

    /**
     * Equal items share a title and a type, so their hashes match.
     */
    override fun hashCode(): Int {
        return itemType.hashCode() + data.title.hashCode()
    }
}
