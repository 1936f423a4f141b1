/*
 * Stand-in for the vendor UI kit's toolbar (com.coui.appcompat.toolbar.COUIToolbar): an AppCompat
 * Toolbar.
 */
package com.coui.appcompat.toolbar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar

open class COUIToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : Toolbar(context, attrs)
