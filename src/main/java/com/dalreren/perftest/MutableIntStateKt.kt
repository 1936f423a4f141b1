package com.dalreren.perftest

import androidx.compose.runtime.createSnapshotMutableIntState

/**
 * Creates a new instance of [MutableIntState] with the given initial value.
 *
 * @param value the initial value for the [MutableIntState]
 * @return a new instance of [MutableIntState]
 */
internal fun mutableIntStateOf(value: Int): MutableIntState {
    // The state is backed by the Compose snapshot system, so it follows snapshot reads and writes.
    return createSnapshotMutableIntState(value)
}
