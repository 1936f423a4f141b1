package com.dalreren.perftest

import android.util.Pair
import android.view.View
import android.widget.TextView

/**
 * 动画状态集合
 */
class AnimationState {
    companion object

    var viewPairs: ArrayList<Pair<View, Int>>? = null
        private set

    var textPairs: ArrayList<Pair<TextView, Int>>? = null
        private set
    var position: Int = 0
        private set
    var isEnabled = false
        private set
    // 动画时间
    var duration = 0
        private set

    /**
     * 重置
     */
    fun reset() {
        // Either list may be null here; a second reset in a row is allowed.
        viewPairs?.clear()
        textPairs?.clear()
        viewPairs = null
        textPairs = null
        isEnabled = false
        // After reset the duration is 300, not the initial 0.
        duration = 300
    }
}
