package com.dalreren.perftest

import androidx.lifecycle.LifecycleOwner

/**
 * 允许处理或者分发返回事件的组件.
 */
interface HasBackPressedDispatcher : LifecycleOwner {
    /**
     * 返回用于分发返回事件的 dispatcher.
     *
     * @return [BackPressedDispatcher].
     */
    val onBackPressedDispatcher: BackPressedDispatcher
}
