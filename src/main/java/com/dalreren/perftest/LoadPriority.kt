/*
 * Four load priority levels, whose ordinals follow declaration order with IGNORED lowest.
 */
package com.dalreren.perftest

enum class LoadPriority {
    IGNORED,
    SCHEDULED,
    DEFERRED,
    IMMINENT
}
