package com.platform.usercenter.sdk.verifysystembasic.utils

import android.content.Context
import android.view.accessibility.AccessibilityManager

/**
 * Part of the stand-in for the vendor verify SDK (a device service): the SIM cards' identities,
 * which an app may not read here, and whether the screen reader is on.
 */
object TelephonyManagerUtils {
    class TelEntity(val imsi: String?)

    @JvmStatic
    fun getTelEntity(context: Context, slot: Int): TelEntity? = null

    @JvmStatic
    fun getTalkBackState(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        return manager?.isTouchExplorationEnabled == true
    }
}
