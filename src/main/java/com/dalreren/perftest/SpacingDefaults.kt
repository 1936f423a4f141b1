package com.dalreren.perftest

/**
 * Holds the default [Spacing] values.
 */
object SpacingDefaults {

    /**
     * One shared value; the arguments follow Spacing's constructor order.
     */
    val defaultSpacing = Spacing(0.16f, 0.1f, 0.08f, 0.1f)
}
