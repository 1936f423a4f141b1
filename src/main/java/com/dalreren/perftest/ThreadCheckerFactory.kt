package com.dalreren.perftest

/**
 * Creates a checker bound to the calling thread.
 */
public fun createThreadChecker(): ThreadChecker = ThreadBoundChecker(Thread.currentThread())
