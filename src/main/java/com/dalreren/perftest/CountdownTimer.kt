package com.dalreren.perftest

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * A countdown on the main thread that can be paused and resumed (the reading task's timer on the
 * article page): [Callback.onTick] every interval with the time left, [Callback.onFinish] once at 0.
 */
class CountdownTimer private constructor(private var remaining: Long, private val interval: Long) {

    interface Callback {
        fun onTick(millisUntilFinished: Long)
        fun onFinish()
    }

    /** What a timer reports to the screen. */
    sealed class State {
        data class Tick(val millisUntilFinished: Long) : State()
        data object Finished : State()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var callback: Callback? = null
    private var startedAt = 0L
    private var running = false

    private val tick: Runnable = object : Runnable {
        override fun run() {
            val now = SystemClock.elapsedRealtime()
            remaining -= now - startedAt
            startedAt = now
            if (remaining <= 0) {
                running = false
                remaining = 0
                callback?.onFinish()
                return
            }
            callback?.onTick(remaining)
            handler.postDelayed(this, minOf(interval, remaining))
        }
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /** Starts (or goes on) counting down. */
    fun resume() {
        if (running || remaining <= 0) return
        running = true
        startedAt = SystemClock.elapsedRealtime()
        handler.postDelayed(tick, minOf(interval, remaining))
    }

    fun start() = resume()

    /** Stops counting, keeping the time left. */
    fun pause() {
        if (!running) return
        handler.removeCallbacks(tick)
        remaining -= SystemClock.elapsedRealtime() - startedAt
        running = false
    }

    fun stop() = pause()

    /** Drops the callback; the timer does nothing more. */
    fun release() {
        handler.removeCallbacks(tick)
        running = false
        callback = null
    }

    companion object {
        fun create(millisInFuture: Long, countDownInterval: Long): CountdownTimer = CountdownTimer(millisInFuture, countDownInterval)
    }
}
