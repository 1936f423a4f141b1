/*
 * Holds a worker class name, its WorkerParameters and a Throwable in private read-only fields.
 */
package com.dalreren.perftest

import androidx.work.WorkerParameters

class WorkerFailure(
        private val workerClassName     : String,
        private val workerParameters    : WorkerParameters,
        private val throwable           : Throwable
)
