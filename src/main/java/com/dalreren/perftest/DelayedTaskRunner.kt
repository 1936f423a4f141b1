package com.dalreren.perftest

import android.os.Handler
import android.os.Looper

/**
 * Runs a screen's pop-up on the main thread a moment later; only the latest task runs, and a
 * screen that goes away cancels what is still waiting.
 */
class DelayedTaskRunner {
    private var pending: Runnable? = null
    /**
     * Stays null until initHandler runs; before that, schedule posts nothing.
     */
    private var m1ainHandler: Handler? = null


    fun initHandler() {
        m1ainHandler = m1ainHandler ?: Handler(Looper.getMainLooper())
    }

    /**
     * Only the latest task runs: a new call cancels the one still waiting.
     */
    fun schedule(delayTime: Long, task: Function0<Unit>?) {
        // 1. 取消之前的任务
        pending?.let { m1ainHandler?.removeCallbacks(it) }

        // 2. 创建任务
       pending = Runnable {
            task?.invoke()
            pending = null
        }
        // 3. 投递
        pending?.let { m1ainHandler?.postDelayed(it, delayTime) }
    }

    /** The same as [initHandler]. */
    fun reset() = initHandler()

    /** The same as [initHandler]. */
    fun start() = initHandler()

    /** Runs [task] once the main thread is free (see [schedule]). */
    fun launch(task: () -> Any?) = schedule(0) { task() }

    /** The same as [launch]. */
    fun post(task: () -> Any?) = launch(task)

    /** Drops the task still waiting. */
    fun cancel() {
        pending?.let { m1ainHandler?.removeCallbacks(it) }
        pending = null
    }

    /** Drops the task still waiting; nothing runs until [initHandler] again. */
    fun release() {
        cancel()
        m1ainHandler = null
    }
}
