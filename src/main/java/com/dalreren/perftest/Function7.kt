package com.dalreren.perftest

/**
 * # Function7 Interface
 *
 * Marker for a function type with seven parameters.
 *
 * ## Type Parameters:
 * @param P1 The type of the first parameter
 * @param P2 The type of the second parameter
 * @param P3 The type of the third parameter
 * @param P4 The type of the fourth parameter
 * @param P5 The type of the fifth parameter
 * @param P6 The type of the sixth parameter
 * @param P7 The type of the seventh parameter
 * @param R The return type of the function
 */
interface Function7<in P1, in P2, in P3, in P4, in P5, in P6, in P7, out R> : FunctionDelegate<R>
