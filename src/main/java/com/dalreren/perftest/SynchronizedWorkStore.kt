/*
 * Wraps a WorkSpecStore so that every lookup, creation and removal runs under one private lock,
 * which makes each call atomic across threads.
 */
package com.dalreren.perftest

/**
 * Thread-safe, synchronized decorator which delegates all actual work to its [WorkSpecStore].
 */
private class SynchronizedWorkStore(
    private val delegate: WorkSpecStore,
) : WorkSpecStore {
    /**
     * The monitor is a private object, so code outside the class cannot lock on it.
     */
    private val lock = Any()

    override fun getById(id: WorkGenerationalId): WorkToken? = synchronized(lock) { delegate.getById(id) }

    override fun containsId(id: WorkGenerationalId): Boolean =
        synchronized(lock) { delegate.containsId(id) }

    override fun getOrCreateById(id: WorkGenerationalId): WorkToken =
        synchronized(lock) { delegate.getOrCreateById(id) }

    override fun remove(workSpecId: String): List<WorkToken> =
        synchronized(lock) { delegate.remove(workSpecId) }
}
