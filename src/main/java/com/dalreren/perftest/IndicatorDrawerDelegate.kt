/*
 * Forwards measuring and drawing to a drawer that IndicatorFactory builds from the options. The
 * drawer is created in init, so it exists before any measure or draw call. setOptions replaces it
 * with a freshly built drawer, and onLayout does nothing.
 */
package com.dalreren.perftest

import android.graphics.Canvas

/**
 * 代理类
 */
class IndicatorDrawerDelegate(indicatorOptions: IndicatorOptions) : CanvasLayer {
    private lateinit var mIDrawer: CanvasLayer

    init {
        initDrawer(indicatorOptions)
    }

    override fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int): BaseDrawer.MeasureResult {
        return mIDrawer.measure(widthMeasureSpec, heightMeasureSpec)
    }

    open fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {}

    override fun draw(canvas: Canvas) {
        mIDrawer.draw(canvas)
    }

    /**
     * Creates the drawer for the given options.
     */
    private fun initDrawer(indicatorOptions: IndicatorOptions) {
        mIDrawer = IndicatorFactory.createIndicator(indicatorOptions)
    }

    fun setOptions(indicatorOptions: IndicatorOptions) {
        initDrawer(indicatorOptions)
    }
}
