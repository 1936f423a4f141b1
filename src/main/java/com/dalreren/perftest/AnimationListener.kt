/*
 * Callback contract for offset and visibility changes, with a default offset of 0.
 */
package com.dalreren.perftest

interface AnimationListener {
    fun onOffsetChanged(offset: Int)
    fun onVisibilityChanged(isShow: Boolean)
    fun getDefaultOffset() = 0
}
