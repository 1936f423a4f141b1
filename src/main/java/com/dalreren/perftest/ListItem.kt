package com.dalreren.perftest

import androidx.annotation.StringRes

/**
 * A row of a feed list: what kind of row it is (which also names its layout) and the data it
 * shows. Lists of other things use the plain rows [Item], [Header] and [Separator].
 *
 * @property itemType The kind of row (also read as [type]).
 * @property data The data the row shows (also read as [rawData]).
 */
open class ListItem<T>(
    val itemType: HomeItemType?,
    rawData: T,
) : DiffItem {

    var data: T = rawData

    val type: HomeItemType?
        get() = itemType

    val rawData: T
        get() = data

    override fun areItemsTheSame(otherItem: DiffItem): Boolean =
        otherItem is ListItem<*> && otherItem.itemType == itemType && otherItem.data == data

    override fun equals(other: Any?): Boolean =
        other is ListItem<*> && other.javaClass == javaClass && other.itemType == itemType && other.data == data

    override fun hashCode(): Int = (itemType?.hashCode() ?: 0) + (data?.hashCode() ?: 0)

    /**
     * A row showing one [data].
     */
    class Item<T>(data: T) : ListItem<T>(null, data)

    /**
     * A heading row with the text [titleRes]. It has no data: its [data] is null whatever T is, so
     * read data only from [Item]s.
     */
    @Suppress("UNCHECKED_CAST")
    class Header<T>(@StringRes val titleRes: Int) : ListItem<T>(null, null as T) {
        override fun equals(other: Any?): Boolean = other is Header<*> && other.titleRes == titleRes

        override fun hashCode(): Int = titleRes
    }

    /**
     * A line between two groups of rows; like [Header], it has no data.
     */
    @Suppress("UNCHECKED_CAST")
    class Separator<T> : ListItem<T>(null, null as T)
}
