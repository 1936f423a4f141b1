package com.dalreren.perftest

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * Keeps a profile page's app bar in step with its pager: when another tab shows, the bar's drag
 * state is reset so that the new page scrolls it from where it stands.
 */
class AppBarEventHandler {

    fun resetOffset(appBar: AppBarLayout?) {
        appBar ?: return
        val behavior = (appBar.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? AppBarLayout.Behavior
            ?: return
        // Re-applying the current offset stops a fling the previous page left running.
        behavior.setTopAndBottomOffset(behavior.topAndBottomOffset)
        appBar.requestLayout()
    }
}
