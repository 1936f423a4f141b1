package com.dalreren.perftest

import com.oplus.community.profile.entity.OfficialGroupDetailDTO

/**
 * The rows of an official group's page: the group at the head, then its groups.
 */
enum class OfficialGroupItemType(val viewType: Int) {
    Header(0),
    Item(1),
}

/**
 * A row of an official group's page: a group ([detail]) shown as the page's head or as an item.
 */
data class OfficialGroupItem(
    val detail: OfficialGroupDetailDTO?,
    val type: OfficialGroupItemType,
) {
    val data: OfficialGroupDetailDTO? get() = detail

    val viewType: Int get() = type.viewType
}

/** One row per line: the page is a single column. */
const val DEFAULT_SPAN_COUNT = 1
