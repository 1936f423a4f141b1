package com.dalreren.perftest

import android.text.Editable
import android.widget.TextView
import androidx.core.view.isVisible
import com.oplus.community.resources.R

/**
 * Keeps typed text within a character limit: it remembers the range the last edit inserted and,
 * once the text (plus a fixed length counted with it) is over the limit, takes back the part of
 * that insertion that does not fit.
 */
class ContentLimitTipsHelper {

    private var contentLimit = 0
    private var insertStart = 0
    private var insertCount = 0

    /** A limit of 0 or less means no limit. */
    fun setContentLimit(limit: Int) {
        contentLimit = limit
    }

    fun getCurrentCount(text: CharSequence?): Int = text?.length ?: 0

    fun isExceeded(currentCount: Int, fixedLength: Int): Boolean =
        contentLimit > 0 && currentCount + fixedLength > contentLimit

    /** Called from a TextWatcher's onTextChanged: the edit inserted [count] characters at [start]. */
    fun onTextChanged(start: Int, before: Int, count: Int) {
        insertStart = start
        insertCount = count
    }

    /**
     * When over the limit, deletes the overflow from the end of the last insertion and returns
     * true; the deletion runs the text watchers again, now within the limit.
     */
    fun handleExceeded(text: Editable?, currentCount: Int, fixedLength: Int): Boolean {
        if (text == null || !isExceeded(currentCount, fixedLength)) return false
        val overflow = minOf(currentCount + fixedLength - contentLimit, insertCount)
        val end = minOf(insertStart + insertCount, text.length)
        if (overflow <= 0 || end - overflow < 0) return false
        insertCount -= overflow
        text.delete(end - overflow, end)
        return true
    }

    /** Shows in [tipsView] by how many characters [currentCount] is over the limit; hidden within it. */
    fun updateLimitTips(currentCount: Int, tipsView: TextView) {
        val excess = currentCount - contentLimit
        val exceeded = contentLimit > 0 && excess > 0
        if (exceeded) {
            tipsView.text = tipsView.resources.getQuantityString(R.plurals.nova_community_text_exceeded, excess, excess)
        }
        tipsView.isVisible = exceeded
    }
}
