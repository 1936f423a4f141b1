/*
 * Enumerates three visibility levels, each paired with a fixed integer from 1 to 3.
 */
package com.dalreren.perftest

enum class VisibilityLevel(val value: Int){
    Nobody(1),
    Everyone(2),
    Partial(3)
}
