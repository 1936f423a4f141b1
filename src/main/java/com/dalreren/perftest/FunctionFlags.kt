/*
 * Declares a function's boolean modifier flags, restating isSuspend as an override.
 */
package com.dalreren.perftest

/**
 * Flags of a function.
 */
interface FunctionFlags<R> : CallableMember<R>, FunctionBase<R> {
    val isOperator: Boolean
    val isInfix: Boolean
    val isExternal: Boolean
    val isInline: Boolean
    override val isSuspend: Boolean
}
