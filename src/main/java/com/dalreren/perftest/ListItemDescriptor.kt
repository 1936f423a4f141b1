/*
 * Holds the key, type and item lambdas for an IntervalContent interval and returns each unchanged;
 * only the item getter lies outside the interface.
 */
package com.dalreren.perftest

import androidx.compose.runtime.Composer

class ListItemDescriptor(
    private val key: (Int) -> Any,
    private val type: (Int) -> Any,
    private val item: (ItemScope, Int, Composer, Int) -> Unit
) : IntervalContent.Interval {
    override fun getType(): (Int) -> Any {
        return type
    }

    override fun getKey(): (Int) -> Any {
        return key
    }

    fun getItem(): (ItemScope, Int, Composer, Int) -> Unit {
        return item
    }
}
