package com.dalreren.perftest

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A tooltip shown over an anchor view: a message box between an arrow above it ([arrowView], for
 * a tip shown below its anchor) and an arrow below it. Callers may restyle the views once it shows.
 */
class TipsPopup(context: Context) : PopupWindow(context) {

    /** The message. */
    val messageView: TextView = TextView(context)

    /** The arrow above the message box. */
    val arrowView: ImageView = ImageView(context)

    init {
        val padding = context.dpToPx(12f)
        messageView.setPadding(padding, padding, padding, padding)
        val box = FrameLayout(context)
        box.addView(messageView, FrameLayout.LayoutParams(WRAP, WRAP))
        val container = LinearLayout(context)
        container.addView(box, LinearLayout.LayoutParams(WRAP, WRAP))
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        root.addView(arrowView, LinearLayout.LayoutParams(WRAP, WRAP))
        root.addView(container, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WRAP))
        root.addView(ImageView(context), LinearLayout.LayoutParams(WRAP, WRAP))
        contentView = root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = WRAP
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setMessage(message: CharSequence?) {
        messageView.text = message
    }

    /** Shows the tip just above [anchor]. */
    fun showAnchored(anchor: View) {
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(anchor.rootView.width, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        showAsDropDown(anchor, 0, -(anchor.height + contentView.measuredHeight))
    }

    fun dismissPopup() = dismiss()

    private companion object {
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
