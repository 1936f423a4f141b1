package com.dalreren.perftest

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.oplus.community.circle.entity.HomeTabDTO

/**
 * The pages of the home tab, one per [HomeTabDTO]: the explore feed, the feed of the user's
 * circles, and a web page for each tab the server adds.
 */
class HomeAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val tabs = mutableListOf<HomeTabDTO>()

    fun submitTabs(newTabs: List<HomeTabDTO>?) {
        tabs.clear()
        newTabs?.let { tabs.addAll(it) }
        notifyDataSetChanged()
    }

    fun getTabItem(position: Int): HomeTabDTO = tabs[position]

    /** The tab at [position], or null when there is none. */
    fun getTabItemAt(position: Int): HomeTabDTO? = tabs.getOrNull(position)

    override fun getItemCount(): Int = tabs.size

    /**
     * Ids follow the tab, not the position, so that a page is rebuilt when its tab changes.
     */
    override fun getItemId(position: Int): Long = tabs[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = tabs.any { it.hashCode().toLong() == itemId }

    override fun createFragment(position: Int): Fragment {
        val tab = tabs[position]
        return when (tab.type) {
            HomeTabDTO.TYPE_EXPLORE -> ExploreFragment()
            HomeTabDTO.TYPE_CIRCLES -> JoinedCirclesFragment()
            HomeTabDTO.TYPE_FOLLOWING -> FollowedEventFragment()
            else -> RouteBuilder.create("web_browser/main")
                .withString("url", tab.url)
                .withBoolean("hasHomeTab", true)
                .build<Fragment>() ?: Fragment()
        }
    }
}
