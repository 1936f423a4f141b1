/*
 * Works through the returned text watcher, which the editor must have attached. Every change
 * rebuilds the paragraph layout. When a redraw was requested, the watcher records which marker
 * characters a deletion removed and then hands a copy of those flags to the editor's flush
 * callback, once.
 */
package com.dalreren.perftest

import android.text.Editable
import android.text.TextWatcher
import android.util.SparseBooleanArray
import com.oplus.richtext.editor.view.ArticleRichEditText

/**
 * Keeps an editor's paragraph layout in step with its text and, after a deletion that took a list
 * or checkbox marker, has the editor re-flush its paragraph styles.
 */
class ParagraphHelper(private val editText: ArticleRichEditText) {

    private val paragraphLayout = ParagraphLayout()
    private var applyingStyle = false
    /**
     * Set from outside before an edit and cleared when the flush runs, so one request covers one
     * change.
     */
    private var needRedrawSpan = false
    private var useSpanSerial = false

    /**
     * Keys: 1 a number marker was deleted, 2 a checkbox marker was deleted.
     */
    private val deletedMarkers = SparseBooleanArray()

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // count is the number of characters being replaced; zero means pure insertion, which
            // removes nothing. Example: start 5 with count 3 scans indices 5 to 7.
            if (!needRedrawSpan || count == 0) return
            for (i in start until start + count) {
                when {
                    TextMarkers.isControlChar(s[i]) -> deletedMarkers.put(1, true)
                    TextMarkers.isDividerChar(s[i]) -> deletedMarkers.put(2, true)
                }
            }
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            // Runs before the early return, so the layout stays current on every change, including
            // changes made during the flush.
            paragraphLayout.setText(s)
            if (!needRedrawSpan || applyingStyle) return
            needRedrawSpan = false
            // The flush may edit the text and re-enter this watcher. With applyingStyle true, that
            // nested call stops after updating the layout.
            applyingStyle = true
            editText.flushParagraphStyles?.invoke(editText, getParagraphStyleStates())
            applyingStyle = false
            // Cleared after the flush because the callback received its own copy.
            deletedMarkers.clear()
        }
    }

    fun getParagraphLayout(): ParagraphLayout = paragraphLayout

    fun getTextWatcher(): TextWatcher = textWatcher

    fun setNeedRedrawSpan(needRedraw: Boolean) {
        needRedrawSpan = needRedraw
    }

    fun isApplyingStyle(): Boolean = applyingStyle

    fun setApplyingStyle(applying: Boolean) {
        applyingStyle = applying
    }

    /**
     * Returns a copy, so clearing the markers afterwards leaves the caller's flags intact.
     */
    fun getParagraphStyleStates(): SparseBooleanArray = deletedMarkers.clone()

    fun setUseSpanSerial(useSpanSerial: Boolean) {
        this.useSpanSerial = useSpanSerial
    }
}
