/*
 * Shows one pager page per circle category, keeping the list in an AsyncListDiffer so that a newly
 * submitted list is diffed before it replaces the current one. Two reserved type keys open fixed
 * fragments, and any other type opens a fragment built from its category. Page ids are the hash of
 * each category's type, so a page keeps its fragment across reorders.
 */
package com.dalreren.perftest

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.oplus.community.circle.entity.CircleCategory

class CircleCategoryAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val differ = AsyncListDiffer<CircleCategory>(
        this, CircleCategoryDiffCallback.create()
    )

    override fun createFragment(position: Int): Fragment {
        val category = getCategory(position)
        return when (category.type) {
            "key_circle_category_my_circle" -> {
                JoinedCirclesFragment()
            }

            "key_local_circle_article_list" -> {
                LocalCircleArticleFragment()
            }

            else -> {
                CircleCategoryFragment.create(category)
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun getItemId(position: Int): Long {
        return differ.currentList[position].type.hashCode().toLong()
    }

    /**
     * Must match getItemId's hashing, or the pager treats live pages as removed and discards their
     * fragments.
     */
    override fun containsItem(itemId: Long): Boolean {
        return differ.currentList.any { it.type.hashCode().toLong() == itemId }
    }

    fun getCategory(position: Int): CircleCategory {
        return differ.currentList[position]
    }

    fun submitCategories(list: List<CircleCategory>, commitCallback: Runnable?) {
        differ.submitList(list, commitCallback)
    }
}
