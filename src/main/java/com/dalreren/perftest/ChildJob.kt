/*
 * A coroutine Job with a child-cancellation hook and a parent of type MotionPhotoLoader.
 */
package com.dalreren.perftest

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

@InternalCoroutinesApi
interface ChildJob : Job {
    public fun onChildCancelled(cause: Throwable): Boolean

    public val parent: MotionPhotoLoader?
}
