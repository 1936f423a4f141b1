/*
 * Pairs an ActivityRouter with a callback. Since equals and hashCode ignore action, instances that
 * differ only in action count as duplicates in sets and maps.
 */
package com.dalreren.perftest

/**
 * 封装一个导航器及其跳转行为
 */
class NavigationAction(
    /**
     * 导航器，相等判断只比较它
     */
    private val navigator: ActivityRouter,
    /**
     * 具体跳转行为
     */
    val action: () -> Unit
) {
    override fun equals(other: Any?): Boolean {
        return if (other is NavigationAction) other.navigator == navigator else super.equals(other)
    }

    override fun hashCode() = navigator.hashCode() + 1
}
