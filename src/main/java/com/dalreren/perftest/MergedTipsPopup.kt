/*
 * Shows one tooltip anchored to a view, restyles it after it appears and tracks whether it is on
 * screen. A second showTips call while it is showing dismisses the current popup instead of
 * opening another. The showing flag is cleared only through the dismiss listener. After showing,
 * the code walks up the view tree from the message view to stretch it, swap the arrow drawable,
 * recolor the text and replace the container background.
 */
package com.dalreren.perftest

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.oplus.community.resources.R

class MergedTipsPopup {
    private var popup: TipsPopup? = null
    private var showing = false

    private fun onPopupDismissed(target: MergedTipsPopup) {
        target.showing = false
    }

    fun isShowing() = showing

    fun showTips(view: View) {
        val ctx = view.context
        // Acts as a toggle: a tap while the popup is visible only closes it.
        if (isShowing()) {
            popup?.dismissPopup()
            return
        }
        val tips = TipsPopup(ctx)
        tips.setOnDismissListener { onPopupDismissed(this) }
        tips.setTouchable(true)
        tips.setOutsideTouchable(true)
        tips.update()
        tips.setMessage(ctx.getString(R.string.nova_community_comment_merged_discussion_tips))
        tips.showAnchored(view)
        showing = true
        popup = tips

        // These changes run after showAnchored and walk up from the message view. Its parent is
        // stretched to MATCH_PARENT with no side margins. The cast throws if the layout
        // params are not margin params.
        val messageView = tips.messageView
        val parent = messageView?.parent
        (parent as? ViewGroup)?.also {
            val p = it.layoutParams as ViewGroup.MarginLayoutParams
            p.width = ViewGroup.LayoutParams.MATCH_PARENT
            p.rightMargin = 0
            p.leftMargin = 0
            it.layoutParams = p
        }

        // The message view's grandparent is the container restyled below, and that container's
        // parent holds the ImageView arrow children.
        parent?.parent?.also {
            (it.parent as? ViewGroup)?.also {
                // Replace the arrow drawable of the tooltip container
                for (i in 0 until it.childCount) {
                    (it.getChildAt(i) as? ImageView)?.setBackground(
                        ResourceCompat.getDrawable(ctx, R.drawable.tool_tips_arrow_down)
                    )
                }
                popup?.messageView?.also {
                    // Inside the stretched parent, the message keeps 8dp side margins; this cast
                    // also throws on non-margin params.
                    val p = it.layoutParams as ViewGroup.MarginLayoutParams
                    p.width = ViewGroup.LayoutParams.MATCH_PARENT
                    p.rightMargin = ActivityUtils.dpToPx(ctx, 8.0f)
                    p.leftMargin = ActivityUtils.dpToPx(ctx, 8.0f)
                    it.layoutParams = p
                    it.setTextColor(ctx.getColor(R.color.color_text_secondary))
                }
                popup?.arrowView?.setVisibility(View.GONE)
            }

            (it as? ViewGroup)?.also {
                it.setBackground(
                    ResourceCompat.getDrawable(ctx, R.drawable.custom_tool_tips_background)
                )
                val p = it.layoutParams as ViewGroup.MarginLayoutParams
                // A negative margin moves the container 1dp past its bottom edge.
                p.bottomMargin = -(ActivityUtils.dpToPx(ctx, 1.0f))
                it.layoutParams = p
            }
        }
    }

    /** The same as [showTips]. */
    fun show(view: View) = showTips(view)
}
