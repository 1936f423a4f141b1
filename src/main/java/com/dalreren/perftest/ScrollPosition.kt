package com.dalreren.perftest

import androidx.compose.foundation.lazy.LazyListState

/**
 * The scroll position `isScrolled` reads: a lazy list's, where [scrollX] is the first visible
 * item and [scrollY] the offset into it.
 */
typealias ScrollPosition = LazyListState

val LazyListState.scrollX: Int get() = firstVisibleItemIndex

val LazyListState.scrollY: Int get() = firstVisibleItemScrollOffset

/**
 * The property form of [isScrolled].
 */
val LazyListState.isScrolled: Boolean get() = isScrolled()

/**
 * Whether [state] can scroll back towards its start, i.e. it has been scrolled.
 */
fun canScrollBackward(state: LazyListState): Boolean = state.canScrollBackward
