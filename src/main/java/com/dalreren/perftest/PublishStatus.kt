package com.dalreren.perftest

/**
 * What happened to a posted thread; the server's status code is the constant's ordinal (0 posted,
 * 1 refused by the review, 2 waiting for the review), so the order of the constants is fixed.
 */
enum class PublishStatus {
    /** Posted and visible. */
    POST_SUCCESS,

    /** The review refused the thread. */
    FAILED_AUDIT,

    /** Posted, but visible only once reviewed. */
    POST_AUDITING;

    companion object {
        /** The status for the server's [code], or null for a code it does not know. */
        @JvmStatic
        fun of(code: Int): PublishStatus? = entries.getOrNull(code)
    }
}
