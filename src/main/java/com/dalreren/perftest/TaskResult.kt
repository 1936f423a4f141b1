package com.dalreren.perftest

/**
 * What a reward task asks of the user, read from the task's parameters (see TaskRegistry).
 */
interface TaskResult
