package com.dalreren.perftest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * A main-thread scope made on first use, for `by` properties of objects that start UI work.
 */
fun lazyCoroutineScope(): Lazy<CoroutineScope> = lazy { MainScope() }
