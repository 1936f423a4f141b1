package com.dalreren.perftest

import android.widget.EditText

/**
 * Told when enter is pressed in an editor.
 */
fun interface OnEnterKeyActionListener {
    fun onEnterKeyAction(editText: EditText)
}
