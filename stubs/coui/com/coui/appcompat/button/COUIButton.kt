/*
 * Stand-in for the vendor UI kit's button (com.coui.appcompat.button.COUIButton): an AppCompat
 * button whose fill colour can be set.
 */
package com.coui.appcompat.button

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

open class COUIButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle,
) : AppCompatButton(context, attrs, defStyleAttr) {

    /** Fills the button with [color]. */
    fun setDrawableColor(color: Int) {
        backgroundTintList = ColorStateList.valueOf(color)
    }
}
