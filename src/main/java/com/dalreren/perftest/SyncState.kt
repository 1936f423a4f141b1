package com.dalreren.perftest

/**
 * Each state is a single object, so compare states with `is` or `==`.
 */
sealed class SyncState {
    object Idle : SyncState()
    object Loading : SyncState()
    object Done : SyncState()
}
