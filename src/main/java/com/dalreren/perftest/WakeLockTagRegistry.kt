package com.dalreren.perftest

import android.os.PowerManager
import java.util.WeakHashMap

/**
 * A registry for tracking WakeLock tags.
 */
internal object WakeLockTagRegistry {
    /**
     * A WeakHashMap that stores WakeLock tags.
     * Uses weak references to keys so that entries are automatically cleared when WakeLocks are no longer referenced.
     */
    private val wakeLockTags = WeakHashMap<PowerManager.WakeLock, String>()

    /**
     * Gets the registry of WakeLock tags.
     * @return The WeakHashMap storing WakeLock tags.
     */
    fun getWakeLockTags(): WeakHashMap<PowerManager.WakeLock, String> {
        // Returns the live map, not a copy. WeakHashMap is unsynchronized, so callers sharing it
        // across threads must synchronize.
        return wakeLockTags
    }
}
