/*
 * Stand-in for the vendor UI kit's edit text (com.coui.appcompat.edittext.COUIEditText): an
 * AppCompat edit text with an error state that listeners can follow.
 */
package com.coui.appcompat.edittext

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText

open class COUIEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /** Follows the field's error state. */
    interface OnErrorStateChangedListener {
        /** The error state's animation ended in [errorState]. */
        fun onErrorStateChangeAnimationEnd(errorState: Boolean)

        /** The error state changed to [errorState]. */
        fun onErrorStateChanged(errorState: Boolean)
    }

    private val errorStateListeners = mutableListOf<OnErrorStateChangedListener>()

    var isErrorState: Boolean = false
        private set

    fun addOnErrorStateChangedListener(listener: OnErrorStateChangedListener) {
        errorStateListeners += listener
    }

    /** Shows (focusing the field) or hides the soft keyboard for this field. */
    fun setImeVisibility(visible: Boolean) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (visible) {
            requestFocus()
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        } else {
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    /** Sets the error state; listeners hear of a change. */
    fun setErrorState(errorState: Boolean) {
        if (isErrorState == errorState) return
        isErrorState = errorState
        errorStateListeners.toList().forEach {
            it.onErrorStateChanged(errorState)
            it.onErrorStateChangeAnimationEnd(errorState)
        }
    }
}
