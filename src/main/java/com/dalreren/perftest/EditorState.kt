package com.dalreren.perftest

/**
 * While suspended, the editor does not re-apply its paragraph styles after an edit.
 */
object EditorState {
    private var suspended = false

    fun isSuspended(): Boolean = suspended

    fun setSuspended(suspended: Boolean) {
        this.suspended = suspended
    }
}
