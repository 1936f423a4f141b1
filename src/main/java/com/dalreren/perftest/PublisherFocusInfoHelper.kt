package com.dalreren.perftest

/**
 * Remembers where the editor's caret stood (the row and its selection), so that a row the list
 * binds again gets its selection and focus back, and inserts go into the focused row.
 */
class PublisherFocusInfoHelper {

    private var focusInfo = FocusInfo(-1, 0, 0)
    private var requestContentFocus = false

    fun getFocusInfo(): FocusInfo = focusInfo

    /** True for the row that held the focus. */
    fun isPositionValid(position: Int): Boolean = position == focusInfo.position

    fun isRequestContentFocus(): Boolean = requestContentFocus

    /**
     * Records the focused row and its selection; [requestContentFocus] asks the row to take the
     * focus again when it is bound.
     */
    fun updateFocusInfo(position: Int, start: Int, end: Int, requestContentFocus: Boolean = false) {
        focusInfo = FocusInfo(position, start, end)
        this.requestContentFocus = requestContentFocus
    }

    data class FocusInfo(val position: Int, val start: Int, val end: Int) {
        /** Where the cursor stands in the focused text. */
        val textIndex: Int get() = start
    }
}
