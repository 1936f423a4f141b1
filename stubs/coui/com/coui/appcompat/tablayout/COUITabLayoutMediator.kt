/*
 * Stand-in for the vendor UI kit's tab mediator (com.coui.appcompat.tablayout
 * .COUITabLayoutMediator): keeps a COUITabLayout's tabs in step with a pager's pages, through
 * Material's TabLayoutMediator.
 */
package com.coui.appcompat.tablayout

import androidx.viewpager2.widget.ViewPager2
import com.coui.appcompat.viewpager.COUIViewPager2
import com.google.android.material.tabs.TabLayoutMediator

class COUITabLayoutMediator(
    tabLayout: COUITabLayout,
    viewPager: ViewPager2,
    tabConfigurationStrategy: TabConfigurationStrategy,
) {
    constructor(
        tabLayout: COUITabLayout,
        viewPager: COUIViewPager2,
        tabConfigurationStrategy: TabConfigurationStrategy,
    ) : this(tabLayout, viewPager.viewPager, tabConfigurationStrategy)

    /** Gives the tab at a position its text. */
    fun interface TabConfigurationStrategy {
        fun onConfigureTab(tab: COUITab, position: Int)
    }

    private val mediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
        tabConfigurationStrategy.onConfigureTab(tab, position)
    }

    fun attach() = mediator.attach()

    fun detach() = mediator.detach()
}
