package com.oplus.community.circle.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.appbar.AppBarLayout

/**
 * Reports the scroll state of the collapsing header it sits in: whether the page has scrolled away
 * from the top, so that it can scroll back up.
 */
class HeaderScrollView(context: Context, attrs: AttributeSet?) : View(context, attrs),
    AppBarLayout.OnOffsetChangedListener {

    private var appBarLayout: AppBarLayout? = null
    private var listener: ((canScrollUp: Boolean) -> Unit)? = null
    private var canScrollUp: Boolean? = null

    fun setOnScrollChangedListener(action: (canScrollUp: Boolean) -> Unit) {
        listener = action
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        var ancestor = parent
        while (ancestor != null && ancestor !is AppBarLayout) {
            ancestor = ancestor.parent
        }
        appBarLayout = (ancestor as? AppBarLayout)?.also { it.addOnOffsetChangedListener(this) }
    }

    override fun onDetachedFromWindow() {
        appBarLayout?.removeOnOffsetChangedListener(this)
        appBarLayout = null
        super.onDetachedFromWindow()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Told only when the state flips, not on every pixel of the scroll.
        val scrolled = verticalOffset != 0
        if (scrolled != canScrollUp) {
            canScrollUp = scrolled
            listener?.invoke(scrolled)
        }
    }
}
