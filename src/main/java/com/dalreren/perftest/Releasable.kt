package com.dalreren.perftest

/**
 * A special interface that indicate a class is Releasable.
 * */
fun interface Releasable {
    /**
     * A single abstract method, so a lambda can implement Releasable directly.
     */
    fun close()
}
