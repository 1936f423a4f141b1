package com.dalreren.perftest

/** 持有导航事件调度器的组件。 */
interface NavigationEventDispatcherOwner {
    /**
     * 与此组件关联的 [NavigationEventDispatcher]。
     */
    val navigationEventDispatcher: NavigationEventDispatcher
}
