package com.dalreren.perftest

/**
 * Policy for handling work requests with names that are already enqueued in the work database.
 */
public enum class ExistingWorkPolicy {
    /**
     * If there is existing work with the given name, it will be replaced by this new work.
     */
    REPLACE,

    /**
     * If there is already a work with the given name in the database, the old work will not be
     * replaced and the new work will not be enqueued.
     */
    KEEP,

    /**
     * Appends the chain you're enqueueing to the chain you're replacing.
     */
    APPEND,

    /**
     * Appends the chain you're enqueueing to the chain you're replacing if the chain
     * you're replacing has not finished.  Otherwise, enqueue a new chain.
     */
    APPEND_OR_REPLACE,
}
