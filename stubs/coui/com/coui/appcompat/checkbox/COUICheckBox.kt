/*
 * Stand-in for the vendor UI kit's check box (com.coui.appcompat.checkbox.COUICheckBox): a check
 * box that tells a listener its new state (STATE_UNSELECT or STATE_ALLSELECT) when it changes.
 */
package com.coui.appcompat.checkbox

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

class COUICheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatCheckBox(context, attrs) {

    fun interface OnStateChangeListener {
        fun onStateChanged(view: COUICheckBox, state: Int)
    }

    fun setOnStateChangeListener(listener: OnStateChangeListener?) {
        setOnCheckedChangeListener(listener?.let { l ->
            OnCheckedChangeListener { _, checked -> l.onStateChanged(this, if (checked) STATE_ALLSELECT else STATE_UNSELECT) }
        })
    }

    companion object {
        const val STATE_UNSELECT = 0
        const val STATE_ALLSELECT = 2
    }
}
