/*
 * Creates one fragment per CircleCategoryDTO in the given list, so the page count is the list
 * size; only the page at position 0 passes true as newInstance's first argument.
 */
package com.dalreren.perftest

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.oplus.community.common.entity.CircleCategoryDTO

class CircleCategoryPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val circleCategoryList: List<CircleCategoryDTO>
) : BasePagerAdapter(fragmentActivity) {

    override fun getItemCount() = circleCategoryList.size

    override fun createFragment(position: Int): Fragment {
        return CircleInfoListFragment.newInstance(position == 0, circleCategoryList[position])
    }
}
