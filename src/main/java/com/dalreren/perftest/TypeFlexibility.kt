/*
 * Every value except INFLEXIBLE counts as flexible.
 */
package com.dalreren.perftest

fun FlexibilityType.isFlexible(): Boolean = this != FlexibilityType.INFLEXIBLE
