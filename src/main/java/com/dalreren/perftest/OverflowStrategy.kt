package com.dalreren.perftest

/**
 * Strategy applied when a buffer overflows.
 */
public enum class OverflowStrategy {
    /**
     * Constant order fixes ordinals, so reordering changes any ordinal-based use.
     */
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST
}
