package com.oplus.community.common.entity

/**
 * One way of ordering a thread list, as offered in the sort menu.
 *
 * The one [selected] flag serves both the menu row (its check mark) and the sort label above the
 * list (its arrow turns while the menu is open), so [isSelected], [isExpand] and [setExpanded]
 * all read and write it.
 *
 * @property type The sort type sent to the server: one of the SORT_ constants.
 * @property label The text shown for this sort.
 * @property selected Whether this sort is checked, or its menu open.
 * @property showTop Whether the row shows its top spacing (the first row).
 * @property showBottom Whether the row shows its bottom spacing (the last row).
 */
data class ThreadsSortBean(
    val type: Int,
    val label: String = "",
    var selected: Boolean = false,
    var showTop: Boolean = false,
    var showBottom: Boolean = false,
) {
    fun isSelected(): Boolean = selected

    fun isExpand(): Boolean = selected

    /** The topic centre's form of [selected]. */
    var isSelected: Boolean
        @JvmName("isSelectedFlag") get() = selected
        @JvmName("setSelectedFlag") set(value) {
            selected = value
        }

    /** The same as [selected]: the arrow points up while the menu is open. */
    var isExpandUp: Boolean
        get() = selected
        set(value) {
            selected = value
        }

    /** The same as [type]: the sort order the list asks the server for. */
    val sortOrder: Int
        get() = type

    fun setExpanded(expanded: Boolean) {
        selected = expanded
    }

    companion object {
        /** Recommended first: the server's default order. */
        const val SORT_RECOMMEND = 1

        /** Newest first. */
        const val SORT_LATEST = 2

        /** Most engaged first. */
        const val SORT_HOT = 3

        /** Threads of the users and circles followed. */
        const val SORT_FOLLOW = 4

        fun isRecommendType(type: Int?): Boolean = type == SORT_RECOMMEND

        fun isLatestSort(type: Int?): Boolean = type == SORT_LATEST

        fun isHotSort(type: Int?): Boolean = type == SORT_HOT

        fun isFollowSort(type: Int?): Boolean = type == SORT_FOLLOW
    }
}
