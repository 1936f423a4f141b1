/*
 * Stand-in for the vendor UI kit's loading button (com.coui.appcompat.button.COUILoadingButton):
 * a COUIButton that can show a loading state, in which it shows an ellipsis instead of its text.
 */
package com.coui.appcompat.button

import android.content.Context
import android.util.AttributeSet

class COUILoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : COUIButton(context, attrs) {

    /** [STATE_NORMAL] or [STATE_LOADING]. */
    var buttonState: Int = STATE_NORMAL
        private set

    private var idleText: CharSequence? = null

    /** Shows the loading state. */
    fun showLoading() {
        if (buttonState == STATE_LOADING) return
        buttonState = STATE_LOADING
        idleText = text
        text = "…"
    }

    /** Leaves the loading state and shows the button's text again. */
    fun hideLoading() {
        if (buttonState == STATE_NORMAL) return
        buttonState = STATE_NORMAL
        text = idleText
    }

    fun startLoading() = showLoading()

    fun stopLoading() = hideLoading()

    companion object {
        const val STATE_NORMAL = 0
        const val STATE_LOADING = 1
    }
}
