package com.dalreren.perftest

/**
 * A handle that does nothing when disposed and has no parent.
 */
public object NonDisposableHandle : DisposeHandle, ChildJobHandle {
    /**
     * No parent, a no-op dispose and a false childCancelled make every call inert.
     */
    override val parent: MotionPhotoLoader? get() = null
    override fun dispose() = Unit
    override fun childCancelled(cause: Throwable): Boolean = false
    override fun toString(): String = "NonDisposableHandle"
}
