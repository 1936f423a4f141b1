package com.dalreren.perftest

/**
 * Each state is a single object, so compare states with `is` or `==`.
 */
sealed class SyncState {
    object Idle : SyncState()
    object Loading : SyncState()
    object Done : SyncState()
    object Image : SyncState()
}

/**
 * The crop types under the name the edit-profile page passes them.
 */
object PickMediaType {
    val Image: SyncState = SyncState.Image
}
