package com.dalreren.perftest

import androidx.lifecycle.LiveData
import java.util.Collections
import java.util.IdentityHashMap

/**
 * Two LiveData objects that compare equal are still kept as separate entries.
 */
class RoomLiveDataTracker(private val database: Database) {
    // LiveData instances are tracked by identity rather than equals()
    private val observedLiveData = Collections.newSetFromMap(IdentityHashMap<LiveData<*>, Boolean>())
}
