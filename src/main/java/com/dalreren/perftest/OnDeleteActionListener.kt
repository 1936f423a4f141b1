package com.dalreren.perftest

import android.widget.EditText

/**
 * Told when delete is pressed with the caret at the very start of an editor.
 */
fun interface OnDeleteActionListener {
    fun onDeleteAction(editText: EditText)
}
