/*
 * Pages one sub-content fragment per circle category. The page count follows the list size, but
 * each fragment receives only its position, not the category object.
 */
package com.dalreren.perftest

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.oplus.community.common.entity.CircleCategoryDTO

class CircleCategoryStateAdapter (
    private val circleCategories: List<CircleCategoryDTO>,
    fm: FragmentManager,
    lifecycle: Lifecycle
) :
    BaseFragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount(): Int = circleCategories.size

    override fun createFragment(position: Int): Fragment {
        return CircleSubContentFragment.newInstance(position)
    }
}
