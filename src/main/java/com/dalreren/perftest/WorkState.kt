/*
 * Four lifecycle states that a unit of work can report.
 */
package com.dalreren.perftest

enum class WorkState {
    CLEARED,

    RUNNING,

    SUCCEEDED,

    FAILED,
}
