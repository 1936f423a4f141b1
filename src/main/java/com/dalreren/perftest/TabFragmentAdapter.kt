/*
 * Feeds a ViewPager2 with tab fragments, creating each one by class name through the host's child
 * FragmentFactory and looking up titles by position in TabRegistry. Single-tab mode reports one
 * item, so only the first registered tab is shown.
 */
package com.dalreren.perftest

import android.content.res.Resources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.viewpager2.adapter.FragmentStateAdapter

/** Fragment state adapter for tab switching. */
class TabFragmentAdapter(
    fragment: Fragment,
    private val classLoader: ClassLoader,
) : FragmentStateAdapter(fragment) {
    private val fragmentFactory: FragmentFactory =
        fragment.childFragmentManager.fragmentFactory
    private val resources: Resources = fragment.resources
    private var singleTab = false

    override fun createFragment(position: Int): Fragment {
        return fragmentFactory.instantiate(
            classLoader,
            TabRegistry.tabs().get(position).second.name,
        )
    }

    override fun getItemCount() = if (singleTab) 1 else TabRegistry.tabs().size

    fun getTabTitle(position: Int): String {
        return resources.getString(TabRegistry.tabs().get(position).first)
    }

    fun setSingleTab(singleTab: Boolean) {
        this.singleTab = singleTab
        // The item count changes with this flag, so the whole adapter is refreshed.
        notifyDataSetChanged()
    }
}
