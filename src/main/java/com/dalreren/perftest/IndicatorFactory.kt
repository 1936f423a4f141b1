/*
 * Maps IndicatorOptions.type to a drawer: 2 gives a bar drawer, 4 a worm drawer, and any other
 * value the default drawer.
 */
package com.dalreren.perftest

object IndicatorFactory {
    fun createIndicator(indicatorOptions: IndicatorOptions): CanvasLayer {
        when (indicatorOptions.type) {
            2 -> {
                return BarIndicatorDrawer(indicatorOptions)
            }

            4 -> {
                return WormIndicatorDrawer(indicatorOptions)
            }

            else -> {
                return DefaultIndicatorDrawer(indicatorOptions)
            }
        }
    }
}
