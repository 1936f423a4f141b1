/*
 * Abstract entry point for scheduling work. The companion passes instance lookup, initialization
 * and the initialized check to WorkManagerImpl. The single-request methods wrap their request in a
 * one-element list and hand it to the abstract list methods that subclasses supply, carrying the
 * unique name and existing-work policy through unchanged.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.Configuration

@SuppressLint("AddedAbstractMethod")
abstract class WorkManagerFacade {
    companion object {
        @JvmStatic
        fun getInstance(context: Context): WorkManagerFacade {
            return WorkManagerImpl.getInstance(context)
        }

        @JvmStatic
        fun initialize(context: Context, configuration: Configuration) {
            WorkManagerImpl.initialize(context, configuration)
        }

        fun isInitialized(): Boolean {
            return WorkManagerImpl.isInitialized()
        }
    }

    /**
     * This method is not open, so every single enqueue goes through enqueueRequests, while
     * enqueueUnique is open and may be overridden.
     */
    fun enqueue(request: WorkRequest): Operation {
        return enqueueRequests(listOf(request))
    }

    open fun enqueueUnique(
        uniqueWorkName: String,
        existingWorkPolicy: ExistingWorkPolicy,
        request: OneTimeWorkRequest
    ): Operation {
        return enqueueUniqueRequests(uniqueWorkName, existingWorkPolicy, listOf(request))
    }

    abstract fun enqueueUniqueRequests(
        uniqueWorkName: String,
        existingWorkPolicy: ExistingWorkPolicy,
        requests: List<OneTimeWorkRequest>
    ): Operation

    abstract fun enqueueRequests(requests: List<WorkRequest>): Operation
}
