/*
 * Forwards start and stop requests for work to the processor, running each one on the task
 * executor's thread instead of the caller's.
 */
package com.dalreren.perftest

import androidx.work.WorkerParameters

class WorkStartStopper(
    private val processor: Processor,
    private val workTaskExecutor: TaskExecutor
) : WorkStopper {

    override fun stopWorkInternal(workSpecId: StartStopToken, reason: Int) {
        // The stop is queued rather than run inline, so it happens after this method returns.
        workTaskExecutor.executeOnTaskThread(
            StopWorkRunnable(
                processor,
                workSpecId,
                false,
                reason
            )
        )
    }

    override fun startWork(
        workSpecId: StartStopToken,
        runtimeExtras: WorkerParameters.RuntimeExtras?
    ) {
        // Also queued, so this returns before the processor has started the work.
        workTaskExecutor.executeOnTaskThread { processor.startWork(workSpecId, runtimeExtras) }
    }
}
