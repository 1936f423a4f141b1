/*
 * An immutable snapshot of insets state for InsetsAnimationHost.State, where each accessor returns
 * its constructor value unchanged. The default instance has empty insets, is not visible, is not
 * animating and has a fraction of 0.
 */
package com.dalreren.perftest

/**
 * UI 系统 Insets 的当前状态。
 *
 */
class InsetsAnimationState(
    /**
     * 布局使用的 Insets
     */
    private val layoutInsets: Insets2 = Insets2.empty(),
    /**
     * 动画过程中的 Insets
     */
    private val animatedInsets: Insets2 = Insets2.empty(),
    private val visible: Boolean = false,
    private val animationInProgress: Boolean = false,
    /**
     * 动画进度
     */
    private val animationFraction: Float = 0f

) : InsetsAnimationHost.State {

    override fun layoutInsets(): Insets2 {
        return layoutInsets
    }

    override fun animatedInsets(): Insets2 {
        return animatedInsets
    }

    override fun isVisible(): Boolean {
        return visible
    }

    override fun isAnimationInProgress(): Boolean {
        return animationInProgress
    }

    override fun animationFraction(): Float {
        return animationFraction
    }
}
