/*
 * Keeps a soft-keyboard request waiting until the input method connects, and widens a cursor or
 * selection that lands inside a URL. setImeVisibility(true) on a view the IME does not yet serve
 * sets a pending flag. onCreateInputConnection then posts a runnable that shows the keyboard and
 * clears the flag. Each input connection is wrapped in a RichInputConnection. The two open flags
 * return false here and are meant to be overridden by subclasses.
 */
package com.oplus.community.common.ui.action

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import com.dalreren.perftest.RichInputConnection
import com.dalreren.perftest.SpanUtils

open class RichEditText : AppCompatEditText {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Set only by setImeVisibility(true) while the IME is inactive for this view. It is cleared
     * once the keyboard is shown or a hide is requested.
     */
    private var imeShowPending = false

    open fun isRichContentEnabled(): Boolean {
        return false
    }

    /**
     * True when enter sends the text instead of starting a new line.
     */
    open fun isSendOnEnter(): Boolean {
        return false
    }

    /**
     * A single shared instance, so removeCallbacks can cancel a copy that was posted earlier.
     */
    private val showImeRunnable = Runnable {
        showImeIfPending()
    }

    /**
     * 显示输入法
     */
    private fun showImeIfPending() {
        if (imeShowPending) {
            val imm =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, 0)
            imeShowPending = false
        }
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        if (imeShowPending) {
            // 投递显示输入法的任务
            removeCallbacks(showImeRunnable)
            // Removing first keeps at most one show task queued, even if input connections are
            // created repeatedly. Posting runs the show after the new connection has been
            // returned.
            post(showImeRunnable)
        }
        return RichInputConnection(super.onCreateInputConnection(outAttrs), true, this)
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        val text = this.text
        if (text != null) {
            // For a bare caret, the same position is passed as both the range and the original
            // bounds.
            if (selStart == selEnd) {
                // No selection, check if the position is within a URL
                SpanUtils.getActualUrlRangeWithURLSpanWrap(
                    text,
                    selStart,
                    selStart,
                    selStart,
                    selStart
                )?.let {
                    // Move the cursor to the corrected position
                    setSelection(it.first)
                    return // 直接返回，不调用super.onSelectionChanged
                }
            } else {
                // There is a selection, check if it includes partial URLs
                SpanUtils.getActualUrlRangeWithURLSpanWrap(
                    text,
                    selStart,
                    selEnd,
                    selStart,
                    selEnd
                )?.let {
                    // Expand the selection to include the full URL
                    setSelection(it.first, it.second)
                    return // 直接返回，不调用super.onSelectionChanged
                }
            }
        }

        // Reached only when no URL range applied. A setSelection call above enters this method
        // again with the new range.
        super.onSelectionChanged(selStart, selEnd)
    }

    /**
     * 设置输入法可见
     */
    fun setImeVisibility(visible: Boolean) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        if (visible) {
            // An active IME already serves this view, so the keyboard is shown now. Any queued
            // show is dropped so it cannot fire a second time.
            if (imm.isActive(this)) {
                // 已激活则直接显示
                imeShowPending = false
                removeCallbacks(showImeRunnable)
                imm.showSoftInput(this, 0)
            } else {
                // 未激活则等待onCreateInputConnection()
                imeShowPending = true
            }
        } else {
            // 取消可能存在的延迟任务
            imeShowPending = false
            // Clearing the flag and the queued task stops a later input connection from reopening
            // the keyboard after this hide.
            removeCallbacks(showImeRunnable)
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }

}
