package com.dalreren.perftest

import com.oplus.community.common.entity.ThreadsSortBean

/**
 * Class for sort item in home fragment.
 *
 * @param data The sort [ThreadsSortBean] information.
 */
class CircleSortItem(data: ThreadsSortBean) :
    ListItem<ThreadsSortBean>(HomeItemType.CircleSort, data) {

    /**
     * Equality uses only data. The type is always CircleSort, so adding it in hashCode keeps both
     * consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is CircleSortItem &&
                this.data == other.data
    }

    /**
     * Update current circle sort type.
     *
     * @param sortType [ThreadsSortBean] The current request thread type
     */
    fun updateSortType(sortType: ThreadsSortBean) {
        // Changes equals and hashCode, so don't update an item while it is a key in a hashed
        // collection.
        data = sortType
    }

    /**
     * Return a hash code that represents the current object.
     */
    override fun hashCode(): Int {
        return type.hashCode() + data.hashCode()
    }
}
