/*
 * Lays out the notice's content and plays its enter and exit fade. onFinishInflate looks up the
 * three child views. Only after that can the close listener be set and the ContentViewCallback
 * methods animate. The hosting snackbar calls animateContentIn and animateContentOut with its own
 * delay and duration.
 */
package com.oplus.community.social.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.snackbar.ContentViewCallback
import com.oplus.community.social.R

/**
 * The content of the notice that asks to turn notifications on: its message, the button that does
 * it, and a close button. Its text fades in and out with the notice.
 */
class OpenNotificationTipsContentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs), ContentViewCallback {

    lateinit var messageView: TextView
        private set
    lateinit var actionView: Button
        private set
    private lateinit var closeView: ImageView

    override fun onFinishInflate() {
        // The lateinit views are set only here, so setOnCloseClickListener or a fade before
        // inflation finishes throws.
        super.onFinishInflate()
        messageView = findViewById<TextView>(R.id.message)
        actionView = findViewById<Button>(R.id.button_turn_on)
        closeView = findViewById<ImageView>(R.id.button_close)
    }

    fun setOnCloseClickListener(listener: OnClickListener) {
        closeView.setOnClickListener(listener)
    }

    override fun animateContentIn(delay: Int, duration: Int) = fade(0f, 1f, delay, duration)

    override fun animateContentOut(delay: Int, duration: Int) = fade(1f, 0f, delay, duration)

    private fun fade(from: Float, to: Float, delay: Int, duration: Int) {
        // Only the message and the action fade; the close button keeps its alpha. The start alpha
        // is set at once, so a view doesn't show at its old alpha while the delay runs.
        listOf<View>(messageView, actionView).forEach { view ->
            view.alpha = from
            view.animate().alpha(to).setStartDelay(delay.toLong()).setDuration(duration.toLong()).start()
        }
    }
}
