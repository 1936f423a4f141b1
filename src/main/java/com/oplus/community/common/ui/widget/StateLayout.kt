/*
 * Builds its overlay in code: a centered vertical column of a progress bar, an illustration, a
 * message and a button. Setting the state, whether through the property or setState, and each
 * setter for callbacks or empty text all call show. show recomputes visibility, image, text and
 * button from the current state and the stored values, so setters may run in any order. The
 * button's click is routed by the state at the moment of the click.
 */
package com.oplus.community.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import com.oplus.community.resources.R

/**
 * Covers a list while it has nothing to show: loading, nothing there, a failed load, no network,
 * or a page that needs the user signed in. In the content state it steps aside.
 *
 * States: [STATE_FAILED] (0), [STATE_EMPTY] (1), [STATE_LOADING] (2), [STATE_CONTENT] (4),
 * [STATE_NO_NETWORK] (5), [STATE_SIGNED_OUT] (6). The button retries a failed or empty load, or
 * signs in.
 */
class StateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val progress = ProgressBar(context)
    private val image = ImageView(context)
    private val message = TextView(context).apply { gravity = Gravity.CENTER }
    private val button = Button(context)

    private var emptyRetry: (() -> Unit)? = null
    private var errorRetry: (() -> Unit)? = null
    private var loginIn: (() -> Unit)? = null
    private var emptyText: CharSequence? = null

    /**
     * Renames the property's JVM setter to applyState, so it does not clash with the explicit
     * setState(Int) function, which has the same JVM signature.
     */
    @set:JvmName("applyState")
    var state: Int = STATE_CONTENT
        set(value) {
            field = value
            show(value)
        }

    /**
     * The call form of the [state] setter that screens use.
     */
    fun setState(state: Int) {
        this.state = state
    }

    init {
        // While visible, the clickable overlay consumes touches so they do not reach the list
        // beneath it.
        isClickable = true
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(progress)
            addView(image)
            addView(message)
            addView(button)
        }
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        button.setOnClickListener {
            // The empty state runs emptyRetry and the signed-out state runs loginIn; every other
            // state, such as failed or no network, runs errorRetry.
            when (state) {
                STATE_EMPTY -> emptyRetry?.invoke()
                STATE_SIGNED_OUT -> loginIn?.invoke()
                else -> errorRetry?.invoke()
            }
        }
        // Applies the initial content state, which hides the whole layout.
        show(state)
    }

    fun setEmptyRetry(action: () -> Unit) {
        emptyRetry = action
        // Re-shows the state so the button appears as soon as its action exists.
        show(state)
    }

    fun setErrorRetry(action: () -> Unit) {
        errorRetry = action
        show(state)
    }

    fun setLoginIn(action: () -> Unit) {
        loginIn = action
        show(state)
    }

    /** The text of the empty state; null brings back the default one. */
    fun setEmptyText(text: CharSequence?) {
        emptyText = text
        show(state)
    }

    private fun show(state: Int) {
        // Only the content state hides the layout; loading keeps it visible.
        isVisible = state != STATE_CONTENT
        progress.isVisible = state == STATE_LOADING
        val text: CharSequence?
        val retry: (() -> Unit)?
        when (state) {
            STATE_FAILED -> {
                image.setImageResource(R.drawable.ic_illustration_error)
                text = context.getString(R.string.load_failed)
                retry = errorRetry
            }
            STATE_EMPTY -> {
                image.setImageResource(R.drawable.ic_illustration_no_content)
                text = emptyText ?: context.getString(R.string.no_content)
                retry = emptyRetry
            }
            STATE_NO_NETWORK -> {
                image.setImageResource(R.drawable.ic_illustration_error)
                text = context.getString(R.string.no_network)
                retry = errorRetry
            }
            STATE_SIGNED_OUT -> {
                image.setImageResource(R.drawable.ic_illustration_no_content)
                text = context.getString(R.string.login_content_message)
                retry = loginIn
            }
            else -> {
                // Loading, content and any unlisted value get no message and no action, so loading
                // shows only the progress bar.
                text = null
                retry = null
            }
        }
        // The image is hidden whenever there is no text, so an illustration left from an earlier
        // state never shows during loading.
        image.isVisible = text != null
        message.isVisible = text != null
        message.text = text
        // The button appears only when the state's callback is set; for example, the failed state
        // with no errorRetry shows no button.
        button.isVisible = retry != null
        // The label is chosen on its own: sign in for the signed-out state, retry for every other
        // state.
        button.setText(if (state == STATE_SIGNED_OUT) R.string.login_content_sign_in else R.string.nova_community_blank_button_retry)
    }

    companion object {
        const val STATE_FAILED = 0
        const val STATE_EMPTY = 1
        const val STATE_LOADING = 2
        const val STATE_CONTENT = 4
        const val STATE_NO_NETWORK = 5
        const val STATE_SIGNED_OUT = 6
    }
}
