package com.dalreren.perftest

/**
 * A list item that tells a diff whether another item is the same row ([isSameItem]) and whether
 * its content changed ([areContentsTheSame]).
 */
interface DiffItem {

    /** The layout a row of this item shows in; 0 for the list's own. */
    val viewType: Int get() = 0

    /**
     * Whether [otherItem] stands for the same row; by default when both are equal.
     */
    fun areItemsTheSame(otherItem: DiffItem): Boolean = this == otherItem

    /**
     * What a diff asks: the same row as [otherItem]. Items answer through either name.
     */
    fun isSameItem(otherItem: DiffItem): Boolean = areItemsTheSame(otherItem)

    fun areContentsTheSame(otherItem: DiffItem): Boolean = this == otherItem
}
