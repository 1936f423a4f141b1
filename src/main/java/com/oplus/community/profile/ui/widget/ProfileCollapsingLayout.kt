package com.oplus.community.profile.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * The collapsible part of a profile page's app bar: it follows the app bar's offset and tells its
 * listener when it becomes fully collapsed or leaves that state.
 */
class ProfileCollapsingLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), AppBarLayout.OnOffsetChangedListener {

    private var collapsed = false
    private var onExpandedListener: ((Boolean) -> Unit)? = null

    fun isCollapsed(): Boolean = collapsed

    /** The listener hears true when the header has collapsed and false when it opens again. */
    fun setOnExpandedListener(listener: (Boolean) -> Unit) {
        onExpandedListener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? AppBarLayout)?.addOnOffsetChangedListener(this)
    }

    override fun onDetachedFromWindow() {
        (parent as? AppBarLayout)?.removeOnOffsetChangedListener(this)
        super.onDetachedFromWindow()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        val value = range > 0 && abs(verticalOffset) >= range
        if (value != collapsed) {
            collapsed = value
            onExpandedListener?.invoke(value)
        }
    }
}
