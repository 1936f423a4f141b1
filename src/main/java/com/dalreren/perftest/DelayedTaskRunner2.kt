package com.dalreren.perftest

import android.os.Handler
import android.os.Looper

class DelayedTaskRunner2 {
    private var pending: Runnable? = null
    /**
     * Stays null until initHandler runs; before that, schedule posts nothing.
     */
    private var m1ainHandler: Handler? = null


    fun initHandler() {
        m1ainHandler = Handler(Looper.getMainLooper())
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

}
