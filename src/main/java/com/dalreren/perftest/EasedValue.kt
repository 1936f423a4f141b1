package com.dalreren.perftest

import androidx.compose.animation.core.Easing

/**
 * EasedValue keeps track of a "value" that is of generic type T, and an "easing" that corresponds
 * to the easing curve for when the value should be applied.
 */
sealed class EasedValue<T>(
    val value: T,
    var easing: Easing?
)
