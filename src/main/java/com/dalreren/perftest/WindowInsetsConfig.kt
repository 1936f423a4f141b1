/*
 * Holds fixed inset values for each window area, defaulting to Insets.NONE, and serves them
 * through InsetsAnimationHost. combinedInsets merges the status and navigation bar insets once, at
 * construction.
 */
package com.dalreren.perftest

import com.dalreren.perftest.InsetsAnimationHost.Insets

class WindowInsetsConfig(
    private val systemGestures: Insets = Insets.NONE,
    private val navigationBars: Insets = Insets.NONE,
    private val statusBars: Insets = Insets.NONE,
    private val ime: Insets = Insets.NONE,
    private val displayCutout: Insets = Insets.NONE,
) : InsetsAnimationHost {
    private val combinedInsets = merge(
        statusBarsInsets(),
        navigationBarsInsets()
    )

    override fun statusBarsInsets(): Insets {
        return statusBars
    }

    fun navigationBarsInsets(): Insets {
        return navigationBars
    }

}
