package com.dalreren.perftest

/**
 * Being an IllegalArgumentException, it is caught by handlers for that type.
 */
open class PerfIllegalArgumentException: IllegalArgumentException {
    /**
     * Constructs an instance with the specified exception [message].
     */
    public constructor(message: String?) : super(message)

    /**
     * Constructs an instance with the specified exception [message] and [cause].
     */
    public constructor(message: String?, cause: Throwable?) : super(message, cause)
}
