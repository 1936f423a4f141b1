package com.dalreren.perftest

import java.util.Locale

/**
 * The time labels of the device's locale, made on first use.
 */
fun lazyDateFormats(): Lazy<DateFormats> = lazy { NetworkEnvironment.getLocalizedConfig(Locale.getDefault()) }

/**
 * The other names screens give [lazyDateFormats].
 */
fun dateFormatsLazy(): Lazy<DateFormats> = lazyDateFormats()

fun lazyKey(): Lazy<DateFormats> = lazyDateFormats()

fun lazyStateHolder(): Lazy<DateFormats> = lazyDateFormats()
