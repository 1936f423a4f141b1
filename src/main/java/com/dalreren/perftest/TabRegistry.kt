package com.dalreren.perftest

import androidx.fragment.app.Fragment
import com.oplus.community.search.R

/**
 * The tabs of the search results, each with its title: threads first (the only tab of a search
 * inside a circle), then circles and users.
 */
object TabRegistry {
    private val tabs: List<Pair<Int, Class<out Fragment>>> = listOf(
        R.string.search_tab_threads to ArticleSearchResultsFragment::class.java,
        R.string.search_tab_circles to CircleSearchResultsFragment::class.java,
        R.string.search_tab_users to UserSearchResultsFragment::class.java,
    )

    fun tabs(): List<Pair<Int, Class<out Fragment>>> = tabs
}

/**
 * The names analytics gives the search result tabs, in [TabRegistry]'s order.
 */
object SearchNav {
    fun getNames(): List<String> = listOf("Threads", "Circles", "Users")
}
