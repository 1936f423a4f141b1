package com.dalreren.perftest

import android.view.View
import com.oplus.community.circle.R

/**
 * The tip a quoted comment's quote mark shows. A call while it is up dismisses it.
 */
class QuoteTipsPopup {
    private var popup: TipsPopup? = null

    fun isShowing(): Boolean = popup?.isShowing == true

    fun show(view: View) {
        if (isShowing()) {
            popup?.dismissPopup()
            return
        }
        popup = TipsPopup(view.context).apply {
            setOutsideTouchable(true)
            setMessage(view.context.getString(R.string.article_quote_tips))
            showAnchored(view)
        }
    }
}
