package com.dalreren.perftest

import androidx.work.CoroutineWorker
import androidx.work.Data
import com.oplus.community.common.worker.DelegatingWorker
import kotlin.reflect.KClass

/**
 * The input data of a DelegatingWorker request that runs [worker].
 */
fun buildWorkerData(worker: KClass<out CoroutineWorker>): Data = delegatedData(worker) {}

/**
 * The same, with the delegate's own input added by [block].
 */
fun delegatedData(worker: KClass<out CoroutineWorker>, block: Data.Builder.() -> Unit): Data =
    Data.Builder()
        .putString(DelegatingWorker.WORKER_CLASS_NAME, worker.qualifiedName)
        .apply(block)
        .build()
