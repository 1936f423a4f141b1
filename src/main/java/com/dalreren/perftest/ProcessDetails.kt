/*
 * Immutable record of one process's name, pid, importance and default-process flag, with
 * value-based equality.
 */
package com.dalreren.perftest

data class ProcessDetails(
    val processName: String,
    val pid: Int,
    val importance: Int,
    val isDefaultProcess: Boolean
)
