package com.dalreren.perftest

import androidx.work.WorkInfo
import androidx.work.WorkerParameters

interface WorkStopper {
    fun stopWork(workSpecId: StartStopToken) {
        stopWorkInternal(workSpecId, WorkInfo.STOP_REASON_UNKNOWN)
    }

    /**
     * Stops the work with reason `-512` ([WorkInfo.STOP_REASON_UNKNOWN]) by calling [stopWorkInternal].
     *
     * @param workSpecId The [WorkSpec] id to stop.
     */
    fun stopWorkUnknownReason(workSpecId: StartStopToken) {
        stopWorkInternal(workSpecId, WorkInfo.STOP_REASON_UNKNOWN)
    }

    /**
     * Passes the caller's reason through unchanged.
     */
    fun stopWorkWithReason(workSpecId: StartStopToken, reason: Int) {
        stopWorkInternal(workSpecId, reason)
    }

    /**
     * Every stop helper ends here with a reason code.
     */
    fun stopWorkInternal(workSpecId: StartStopToken, reason: Int)
    fun startWork(workSpecId: StartStopToken, runtimeExtras: WorkerParameters.RuntimeExtras?)
}
