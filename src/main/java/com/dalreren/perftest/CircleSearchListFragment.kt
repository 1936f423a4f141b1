package com.dalreren.perftest

import com.oplus.community.common.entity.CircleInfoDTO

/**
 * The circle picker's search page: the circles whose names match the typed text; a tap reports
 * the circle as picked from the search.
 */
class CircleSearchListFragment : CircleInfoListFragment() {
    override val fromSearch: Boolean = true

    /** Shows [circles] while a search is typed, nothing once it is cleared. */
    fun updateList(searchVisible: Boolean, circles: List<CircleInfoDTO>) {
        adapter.submit(if (searchVisible) circles else emptyList())
    }
}
