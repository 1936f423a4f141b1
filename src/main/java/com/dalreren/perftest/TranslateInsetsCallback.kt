/*
 * Moves a view during window inset animations so it stays clear of the deferred insets. onPrepare
 * records their visibility and the selected item's position pair, and onStart records that pair
 * again. onProgress turns the inset difference and those positions into a translationY clamped at
 * zero. onEnd reports the offset and direction for IME animations and resets the translation
 * unless it should persist. These callbacks share the fields below, so they depend on the prepare,
 * start, progress and end order.
 */
package com.dalreren.perftest

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.math.abs
import kotlin.math.max

class TranslateInsetsCallback(
    private val view: View,
    private val persistentInsetTypes: Int,
    private val deferredInsetTypes: Int,
    dispatchMode: Int = 0,
    private val animListener: AnimationListener? = null,
    private val isResizeActivity: Boolean = true,
    private val scrollableContent: ItemPositionSource? = null
) : WindowInsetsAnimationCompat.Callback(dispatchMode) {  // 关键：传递 dispatchMode 参数

    /**
     * Taken from the listener's default offset, or 0 without a listener; a value of 0 turns off
     * the fixed snap in computeTranslation.
     */
    private val maxOffset: Int
    private var insetsDelta = 0
    private var isScrollingUp = false  // 同时处理退出方向
    private var scrollOffset: Int? = null
    private var selectedRange: Pair<Int?, Int>? = null
    private var targetRange: Pair<Int?, Int>? = null
    private var imeVisible: Boolean? = null

    init {
        // The two masks must not overlap, because every frame subtracts one inset set from the
        // other.
        require((persistentInsetTypes and deferredInsetTypes) == 0) {
            "persistentInsetTypes and deferredInsetTypes can not contain any of " +
                    " same WindowInsetsCompat.Type values"
        }
        maxOffset = animListener?.getDefaultOffset() ?: 0
    }

    override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        scrollableContent?.let { source ->
            imeVisible = ViewCompat.getRootWindowInsets(view)?.isVisible(deferredInsetTypes)
            // The source is refreshed only when the deferred insets were not visible before the
            // animation.
            if (imeVisible == false) {
                source.refresh()
            }
            scrollOffset = source.getSelectedIndex()
            scrollOffset?.let { targetRange = source.getPositionPair(it) }
        }
    }

    override fun onStart(
        animation: WindowInsetsAnimationCompat,
        bounds: WindowInsetsAnimationCompat.BoundsCompat
    ): WindowInsetsAnimationCompat.BoundsCompat {
        scrollOffset?.let {
            selectedRange = scrollableContent?.getPositionPair(it)
        }
        return super.onStart(animation, bounds)
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        val imePaddingDiff = computeImePaddingDiff(insets)

        // For example, a deferred bottom of 800 and a persistent bottom of 100 give a difference
        // bottom of 700, so insetsDelta is 700.
        insetsDelta = abs(imePaddingDiff.top - imePaddingDiff.bottom)
        val rangeOffset = if (imeVisible == true) {
            (selectedRange?.first ?: 0) - (targetRange?.first ?: 0)
        } else {
            0
        }
        // For example, insetsDelta 700, a selected second value of 900 and rangeOffset 0 give 200;
        // a delta of 1000 gives -100, which is clamped to 0 below.
        val newTranslationY = -insetsDelta + (selectedRange?.second ?: 0) + rangeOffset

        //根据遮挡差值平移view
        applyTranslations(insets, max(newTranslationY, 0))

        return insets
    }

    private fun computeImePaddingDiff(insets: WindowInsetsCompat): Insets {
        val imeInsets = insets.getInsets(deferredInsetTypes)
        val systemInsets = insets.getInsets(persistentInsetTypes)

        // 延迟类型与常驻类型 insets 的差值
        val imePaddingDiff =
            Insets.max(
                Insets.subtract(imeInsets, systemInsets),
                Insets.NONE
            )
        return imePaddingDiff
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        if (animation.isImeAnimation) {
            // A zero delta reports maxOffset instead.
            animListener?.onOffsetChanged(if (insetsDelta == 0) maxOffset else insetsDelta)
            animListener?.onVisibilityChanged(!isScrollingUp)
        }

        // When not resizing and interpolatedFraction is 1f, the translation is kept.
        if (!isResizeActivity && animation.interpolatedFraction == 1f) return
        view.translationX = 0f
        view.translationY = 0f
    }

    private val WindowInsetsAnimationCompat.isImeAnimation: Boolean
        get() = typeMask == WindowInsetsCompat.Type.ime()

    private fun applyTranslations(insets: WindowInsetsCompat, newTranslationY: Int) {
        val imePaddingDiff = computeImePaddingDiff(insets)
        // 水平平移
        view.translationX = (imePaddingDiff.left - imePaddingDiff.right).toFloat()
        val expandTranslation = computeTranslation(newTranslationY)
        // 应用动画参数
        view.translationY = if (expandTranslation != 0) {
            expandTranslation.toFloat()
        } else {
            newTranslationY.toFloat()
        }

    }


    private fun computeTranslation(translationY: Int): Int {
        val current = abs(view.translationY.toInt())
        val target = abs(translationY)
        // The direction updates only when both values are non-zero; for example, current 300 and
        // target 200 set isScrollingUp.
        if (current != 0 && target != 0) {
            isScrollingUp = current > target
        }

        // With maxOffset 150, moving up and a target of 120, this returns -150, which
        // applyTranslations uses in place of the target.
        return if (maxOffset > 0 && isScrollingUp && (target == 0 || target <= maxOffset)) -maxOffset else 0
    }


}
