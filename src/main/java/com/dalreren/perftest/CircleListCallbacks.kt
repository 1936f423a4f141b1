package com.dalreren.perftest

import com.oplus.community.common.entity.CircleCategoryDTO
import com.oplus.community.common.entity.CircleInfoDTO

/**
 * What a row of a circle list asks its page for: open the circle, join or quit it, and follow the
 * category tabs.
 */
interface CircleListCallbacks {
    fun openCircleDetail(circle: CircleInfoDTO, position: Int)

    fun joinCircle(circleInfo: CircleInfoDTO?, position: Int, onResult: ((Result<Boolean>) -> Unit)?)

    fun onJoinStateChanged(isJoinCircle: Boolean, circleInfo: CircleInfoDTO?, position: Int)

    fun showQuitCircleDialog(circleInfo: CircleInfoDTO?, position: Int, onResult: ((Result<Boolean>) -> Unit)?)

    /** A category tab was picked; lists that show no tabs ignore it. */
    fun onCategorySelected(item: CircleCategoryDTO?, position: Int) {}

    fun refreshContent()
}
