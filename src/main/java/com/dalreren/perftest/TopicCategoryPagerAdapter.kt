/*
 * Feeds a ViewPager2 with one TopicCategoryFragment per category in a list that callers replace
 * whole through setCategories. The page count, tab titles, fragments and item ids are all read
 * from that same list.
 */
package com.dalreren.perftest

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.oplus.community.topic.ui.fragment.TopicCategoryFragment

/**
 * The pages of the topic centre: all topics, followed topics, then one per category.
 */
class TopicCategoryPagerAdapter(private val activity: FragmentActivity) : FragmentStateAdapter(activity) {
    private var categories: List<TopicCategoryFragment.Type> = emptyList()

    fun setCategories(categories: List<TopicCategoryFragment.Type>) {
        this.categories = categories
        notifyDataSetChanged()
    }

    /**
     * getOrNull gives a null title for a position past the end of the list instead of throwing.
     */
    fun getTabTitle(position: Int): CharSequence? = categories.getOrNull(position)?.getTitle(activity)

    override fun getItemCount(): Int = categories.size

    override fun createFragment(position: Int) = TopicCategoryFragment.newInstance(categories[position])

    /**
     * Ids come from each type's hashCode, and containsItem checks the same value, so
     * FragmentStateAdapter can match saved pages to the new list after setCategories.
     */
    override fun getItemId(position: Int): Long = categories[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = categories.any { it.hashCode().toLong() == itemId }
}
