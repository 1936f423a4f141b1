package com.dalreren.perftest

import kotlin.coroutines.Continuation

/**
 * The simple name of the given object's class.
 */
internal val Any.classSimpleName: String
    get() = this.javaClass.simpleName

/**
 * The hexadecimal string representation of the given object's identity hash code.
 */
internal val Any.hexAddress: String
    get() = Integer.toHexString(System.identityHashCode(this))

/**
 * Returns a string representation of a continuation:
 * - For [DescribedContinuation]: its own `toString`.
 * - For other objects: "toString@hexAddress", falling back to "className@hexAddress" if `toString` throws.
 */
internal fun Continuation<*>.describeObject(): String {
    if (this is DescribedContinuation) return toString() // For DescribedContinuation, rely on its `toString` implementation
    // An arbitrary continuation's toString may throw, so the fallback uses the class name. The
    // identity hash is not unique and may repeat across objects.
    return runCatching {
        "${toString()}@$hexAddress"
    }.getOrElse {
        "${this::class.java.name}@$hexAddress"
    }
}
