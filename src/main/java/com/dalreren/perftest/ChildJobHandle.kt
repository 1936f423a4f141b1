/*
 * Job node linking a child to its parent job: onChildCancelled hands the cause to the parent's
 * handleChildCancel, and childCancelled notifies the held ParentJobHandle with the job from
 * parentJob().
 */
package com.dalreren.perftest

internal class ChildJobHandle(
    @JvmField val childJob: ParentJobHandle
) : JobNode(), ChildJob {
    override val parent: MotionPhotoLoader? get() = parentJob()

    override fun onChildCancelled(cause: Throwable): Boolean = parentJob().handleChildCancel(cause)

    override fun isCancellable() = true

    override fun childCancelled(cause: Throwable) = childJob.notifyChildCancelled(parentJob())
}
