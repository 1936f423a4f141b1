/*
 * Wraps ExploreTabListData as an ExploreTabList item whose equality compares tab contents. Two
 * models are equal only when both item lists are non-empty and the same size, and their first
 * elements are of the same kind, tab or section. Every pair's data must also match.
 */
package com.dalreren.perftest

class ExploreTabListModel(
    data: ExploreTabListData,
) : ListItem<ExploreTabListData>(HomeItemType.ExploreTabList, data) {

    override fun equals(other: Any?): Boolean =
        other is ExploreTabListModel && sameTabs(other.data)

    override fun hashCode(): Int =
        data.hashCode() + itemType.hashCode()

    private fun sameTabs(other: ExploreTabListData): Boolean {
        val current = data.items
        val incoming = other.items
        // Empty or null lists never match, so two empty models are unequal.
        if (current.isNullOrEmpty() || incoming.isNullOrEmpty() || current.size != incoming.size) return false
        val first = current[0]
        val second = incoming[0]
        return when {
            first is ExploreTabItem && second is ExploreTabItem -> current.indices.all { current[it].data == incoming[it].data }
            first is ExploreSectionItem && second is ExploreSectionItem -> current.indices.all { current[it].data == incoming[it].data }
            else -> false
        }
    }
}
