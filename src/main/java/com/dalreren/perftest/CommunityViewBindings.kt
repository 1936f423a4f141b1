/*
 * Sets a view group's height from a positive pixel value, ignoring zero or less.
 */
@file:JvmName("CommunityBindingsKt")
@file:JvmMultifileClass

package com.dalreren.perftest

import android.view.ViewGroup

public fun ViewGroup.setViewHeight(realHeight: Int) {
    if (realHeight > 0) {
        layoutParams = layoutParams.also {
            it.height = realHeight
        }
    }
}
