package com.dalreren.perftest

abstract class SnapshotFlagState : StateRecord {
    private val stateRef = AtomicIntValue(0)

    /**
     * Checks if the provided [reader] flags are already recorded.
     *
     */
    fun hasReader(reader: Int): Boolean {
        // True if any bit of reader is already set, not only when all are.
        return (reader and androidx.compose.runtime.snapshots.e.a(stateRef.get())) != 0
    }

    /**
     * Records the provided [reader] flags on the current [SnapshotFlagState].
     *
     * This method is thread-safe.
     *
     */
    fun addReader(reader: Int) {
        // Compare-and-set loop that retries when another thread changes the value between the read
        // and the write.
        do {
            val current = androidx.compose.runtime.snapshots.e.a(stateRef.get())
            // Returns without writing if any requested bit is already present.
            if ((current and reader) != 0) return
            val updated = androidx.compose.runtime.snapshots.e.a(current or reader)
        } while (!stateRef.compareAndSet(current, updated))
    }
}
