package com.dalreren.perftest

import java.util.concurrent.Executor

/**
 * A simple [Executor] that directly executes the submitted task in the calling thread.
 *
 * This executor ensures that the operation is performed immediately and in a blocking manner.
 */
internal object DirectExecutor : Executor {
    /**
     * Executes the given command immediately in the calling thread.
     *
     * @param r the runnable task to execute
     */
    override fun execute(r: Runnable) {
        // The task runs on the caller's thread before execute returns. Anything it throws
        // propagates to the caller.
        r.run()
    }
}
