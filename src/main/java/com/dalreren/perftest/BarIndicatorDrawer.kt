/*
 * Draws the indicator as the rectangle mRect filled with mPaint; rx and ry are not used.
 */
package com.dalreren.perftest

import android.graphics.Canvas

/**
 * 条形指示器绘制器
 *
 * @param [indicatorOptions] 绘制相关配置
 */
internal class BarIndicatorDrawer(indicatorOptions: IndicatorOptions) :
    BaseIndicatorDrawer(indicatorOptions) {

    override fun draw(canvas: Canvas, rx: Float, ry: Float) {
        canvas.drawRect(mRect, mPaint)
    }

}
