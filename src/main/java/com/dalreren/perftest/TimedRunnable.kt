package com.dalreren.perftest

/**
 * Abstract Runnable that carries a mutable submission time and a task-context flag, which default
 * to 0 and false.
 */
abstract class TimedRunnable(@JvmField var submissionTime: Long, @JvmField var taskContext: Boolean) : Runnable {

    constructor() : this(0L, false)
}
