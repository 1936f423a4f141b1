package com.dalreren.perftest

import android.widget.TextView

/**
 * A paragraph span that reacts to a tap on its leading margin.
 */
interface TouchableSpan {
    fun onTouch(widget: TextView, spanStart: Int, spanEnd: Int)
}
