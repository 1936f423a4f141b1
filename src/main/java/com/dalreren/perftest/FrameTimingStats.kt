/*
 * Keeps smoothed timing values in nanoseconds and a smoothed frame count. Each value has its own
 * update method and can be read but not written from outside. Every update blends the new sample
 * with the stored value, which damps short spikes.
 */
package com.dalreren.perftest

class FrameTimingStats {
    /**
     * CPU time.
     */
    var cpuTime = 0L
        private set

    var gpuTime = 0L
        private set

    var inputTime = 0L
        private set

    var drawTime = 0L
        private set

    var syncTime = 0L
        private set

    /**
     * -1 marks that no count has been recorded yet, which smoothCount checks.
     */
    var frameCount = -1
        private set

    // Moving average: the new sample weighs 1/4, the previous value 3/4.
    private fun smoothTime(timeNanos: Long, currentTimeNanos: Long): Long {
        // Zero means no sample yet, so the first sample is taken as is. For example, a current
        // value of 800 and a sample of 400 give 100 + 600 = 700. Both parts are divided before
        // multiplying, so remainders are lost.
        return if (currentTimeNanos == 0L) timeNanos else timeNanos / 4 + currentTimeNanos / 4 * 3
    }

    private fun smoothCount(count: Int, currentCount: Int): Int {
        // For example, a current count of 60 and a new count of 20 give (20 + 180) / 4 = 50.
        return if (currentCount == -1) count else (count + 3 * currentCount) / 4
    }

    fun resetSyncTime() {
        // After this, the next updateSyncTime takes its sample unsmoothed.
        syncTime = 0L
    }

    /**
     * Update draw time.
     */
    fun updateDrawTime(timeNanos: Long) {
        drawTime = smoothTime(timeNanos, drawTime)
    }

    /**
     * Update cpu time.
     */
    fun updateCpuTime(timeNanos: Long) {
        cpuTime = smoothTime(timeNanos, cpuTime)
    }

    /**
     * Update sync time.
     */
    fun updateSyncTime(timeNanos: Long) {
        syncTime = smoothTime(timeNanos, syncTime)
    }

    fun updateFrameCount(count: Int) {
        frameCount = smoothCount(count, frameCount)
    }

    fun updateInputTime(timeNanos: Long) {
        inputTime = smoothTime(timeNanos, inputTime)
    }

    fun updateGpuTime(timeNanos: Long) {
        gpuTime = smoothTime(timeNanos, gpuTime)
    }
}
