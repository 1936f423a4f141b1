package com.dalreren.perftest

import android.view.View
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
) : kuf.b(dispatchMode) {  // 关键：传递 dispatchMode 参数

    private val maxOffset: Int
    private var insetsDelta = 0
    private var isScrollingUp = false  // 同时处理退出方向
    private var scrollOffset: Int? = null
    private var selectedRange: Pair<Int?, Int>? = null
    private var targetRange: Pair<Int?, Int>? = null
    private var imeVisible: Boolean? = null

    init {
        // The two masks must not share bits, since their insets are subtracted from each other.
        require((persistentInsetTypes and deferredInsetTypes) == 0) {
            "persistentInsetTypes and deferredInsetTypes can not contain any of " +
                    " same WindowInsetsCompat.Type values"
        }
        // Zero when there is no listener, which turns off the fixed-offset branch in
        // computeTranslation.
        maxOffset = animListener?.getDefaultOffset() ?: 0
    }

    override fun onPrepare(animation: kuf) {
        scrollableContent?.let { source ->
            imeVisible = phf.I(view)?.s(deferredInsetTypes)
            // Refreshes only when imeVisible is false; a null result skips it.
            if (imeVisible == false) {
                source.refresh()
            }
            scrollOffset = source.selectedIndex
            scrollOffset?.let { targetRange = source.getPositionPair(it) }
        }
    }

    override fun onStart(
        animation: kuf,
        bounds: kuf.a
    ): kuf.a {
        scrollOffset?.let {
            // Read again at start so onProgress can compare it with the range taken in onPrepare.
            selectedRange = scrollableContent?.getPositionPair(it)
        }
        return super.onStart(animation, bounds)
    }

    override fun onProgress(
        insets: gvf,
        runningAnimations: List<kuf>
    ): gvf {
        val imePaddingDiff = computeImePaddingDiff(insets)

        insetsDelta = abs(imePaddingDiff.b - imePaddingDiff.d)
        // Shifts by how far the selected item moved between prepare and start, only while
        // imeVisible is true.
        val rangeOffset = if (imeVisible == true) {
            (selectedRange?.first ?: 0) - (targetRange?.first ?: 0)
        } else {
            0
        }
        // Example: delta 300, second 500, offset 0 gives 200; negative results are clamped to 0.
        val newTranslationY = -insetsDelta + (selectedRange?.second ?: 0) + rangeOffset

        //根据遮挡差值平移view
        applyTranslations(insets, max(newTranslationY, 0))

        return insets
    }

    private fun computeImePaddingDiff(insets: gvf): mv6 {
        val imeInsets = insets.f(deferredInsetTypes)
        val systemInsets = insets.f(persistentInsetTypes)

        // 延迟类型与常驻类型 insets 的差值
        val imePaddingDiff =
            mv6.a(
                mv6.e(imeInsets, systemInsets),
                mv6.e
            )
        return imePaddingDiff
    }

    override fun onEnd(animation: kuf) {
        if (animation.isImeAnimation) {
            // Falls back to maxOffset when the last delta was zero.
            animListener?.onOffsetChanged(if (insetsDelta == 0) maxOffset else insetsDelta)
            animListener?.onVisibilityChanged(!isScrollingUp)
        }

        // When not resizing and c() reports 1f, the translation is kept.
        if (!isResizeActivity && animation.c() == 1f) return
        view.translationX = 0f
        view.translationY = 0f
    }

    private val kuf.isImeAnimation: Boolean
        get() = e() == gvf.p.d()

    private fun applyTranslations(insets: gvf, newTranslationY: Int) {
        val imePaddingDiff = computeImePaddingDiff(insets)
        // 水平平移
        view.translationX = (imePaddingDiff.a - imePaddingDiff.c).toFloat()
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
        // Direction only updates when both values are non-zero, so it keeps its last value at
        // either end.
        if (current != 0 && target != 0) {
            isScrollingUp = current > target
        }

        // Example: maxOffset 200, scrolling up, target 150 gives -200; target 250 gives 0, so
        // newTranslationY is used.
        return if (maxOffset > 0 && isScrollingUp && (target == 0 || target <= maxOffset)) -maxOffset else 0
    }


}
