/*
 * Adapts a plain lambda into a CancelHandler; UserSupplied forwards every invoke, including a null
 * cause, straight to the wrapped function.
 */
package com.dalreren.perftest

internal interface CancelHandler : CancelHandlerBase {
    fun invoke(cause: Throwable?)

    class UserSupplied(private val handler: (cause: Throwable?) -> Unit) : CancelHandler {

        override fun invoke(cause: Throwable?) = handler.invoke(cause)

        override fun toString() = "CancelHandler.UserSupplied[${getClassSimpleName(handler)}@${toHexAddress(this)}]"
    }
}
