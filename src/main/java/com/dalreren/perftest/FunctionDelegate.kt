package com.dalreren.perftest

/**
 * The function type every function object implements; the name the function interfaces and
 * observer wrappers here use for [kotlin.Function].
 */
typealias FunctionDelegate<R> = Function<R>
