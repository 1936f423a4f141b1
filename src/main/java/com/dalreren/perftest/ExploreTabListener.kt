package com.dalreren.perftest

/**
 * 探索 Tab 间切换监听器
 */
interface ExploreTabListener {
    /**
     * 选中探索 Tab
     * @param exploreTabInfo Tab 信息
     * @param position 位置下标
     */
    fun onExploreTabSelected(exploreTabInfo: TabItem?, position: Int) {}
}
