package com.dalreren.perftest

/**
 * Told when an editor's text is tapped: whether it was a long press, the character offset tapped,
 * and a callback to report whether the action (such as copying a link) succeeded.
 */
fun interface OnTextClickActionListener {
    fun onTextClick(isLongClick: Boolean, offset: Int, result: (Boolean) -> Unit)
}
