/*
 * Stand-in for the vendor UI kit's switch preference
 * (com.coui.appcompat.preference.COUISwitchPreference): an AndroidX SwitchPreferenceCompat.
 */
package com.coui.appcompat.preference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.SwitchPreferenceCompat

open class COUISwitchPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SwitchPreferenceCompat(context, attrs)
