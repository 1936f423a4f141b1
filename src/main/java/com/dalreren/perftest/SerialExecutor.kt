/*
 * Runs submitted tasks one at a time, in submission order, on another Executor: each task is
 * queued inside a wrapper whose finally block hands the next queued task over, even if the task
 * throws.
 */
package com.dalreren.perftest

import java.util.ArrayDeque
import java.util.concurrent.Executor

class SerialExecutor(private val executor: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null
    private val lock = Any()

    override fun execute(command: Runnable) {
        synchronized(lock) {
            tasks.offer(
                Runnable {
                    try {
                        command.run()
                    } finally {
                        scheduleNext()
                    }
                }
            )

            // Start the chain only when idle; otherwise the running task's finally block picks
            // this one up.
            if (active == null) {
                scheduleNext()
            }
        }
    }

    fun scheduleNext() {
        synchronized(lock) {
            active = tasks.poll()
            active?.let { executor.execute(it) }
        }
    }
}
