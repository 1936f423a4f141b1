package com.dalreren.perftest

/**
 * task
 */
interface Task {
    /**
     * execute task
     */
    fun execute()
}
