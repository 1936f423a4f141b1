/*
 * True once either offset is positive; zero or negative offsets count as unscrolled.
 */
package com.dalreren.perftest

fun ScrollPosition.isScrolled(): Boolean {
    return scrollX > 0 || scrollY > 0
}
