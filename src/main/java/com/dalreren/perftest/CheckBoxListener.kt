package com.dalreren.perftest

/**
 * The editor a checkbox paragraph lives in: toggles checkboxes and answers the input connection's
 * questions about paragraph markers.
 */
interface CheckBoxListener {
    /**
     * Sets the checkbox spans in [start, end) to [checked].
     */
    fun setCheckBox(start: Int, end: Int, checked: Boolean)

    /**
     * True when the selection runs into a list or checkbox paragraph only partly.
     */
    fun checkExitEt(): Boolean

    /**
     * Called before a deletion; true when the caret's paragraph holds only its marker.
     */
    fun checkDeleteEtAndReDrawSpan(): Boolean
}
