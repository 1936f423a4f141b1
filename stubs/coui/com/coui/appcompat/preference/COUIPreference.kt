/*
 * Stand-in for the vendor UI kit's preference (com.coui.appcompat.preference.COUIPreference): an
 * AndroidX preference.
 */
package com.coui.appcompat.preference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference

open class COUIPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : Preference(context, attrs)
