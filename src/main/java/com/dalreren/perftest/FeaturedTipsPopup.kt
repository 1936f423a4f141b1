package com.dalreren.perftest

import android.view.View
import com.oplus.community.resources.R

/**
 * The tip a comment's "featured" badge shows. A call while it is up dismisses it.
 */
class FeaturedTipsPopup {
    private var popup: TipsPopup? = null

    fun isShowing(): Boolean = popup?.isShowing == true

    fun showTips(view: View) {
        if (isShowing()) {
            popup?.dismissPopup()
            return
        }
        popup = TipsPopup(view.context).apply {
            setOutsideTouchable(true)
            setMessage(view.context.getString(R.string.nova_community_comment_featured_tips))
            showAnchored(view)
        }
    }

    /** The same as [showTips]. */
    fun show(view: View) = showTips(view)
}

/**
 * The property form of [FeaturedTipsPopup.isShowing] and [MergedTipsPopup.isShowing].
 */
val FeaturedTipsPopup.isShowing: Boolean get() = isShowing()
val MergedTipsPopup.isShowing: Boolean get() = isShowing()
