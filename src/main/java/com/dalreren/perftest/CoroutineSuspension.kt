/*
 * Exposes the coroutine intrinsic COROUTINE_SUSPENDED marker through a plain function.
 */
package com.dalreren.perftest

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

object CoroutineSuspension {
    fun getCoroutineSuspended(): Any {
        return COROUTINE_SUSPENDED
    }
}
