/*
 * Stand-in for the vendor UI kit's tab layout (com.coui.appcompat.tablayout.COUITabLayout and its
 * COUITab): Material's TabLayout and its tabs.
 */
package com.coui.appcompat.tablayout

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

typealias COUITab = TabLayout.Tab

open class COUITabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TabLayout(context, attrs) {

    /** Hears tabs being selected, unselected and selected again. */
    interface OnTabSelectedListener : TabLayout.OnTabSelectedListener
}
