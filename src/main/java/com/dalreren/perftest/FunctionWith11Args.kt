/*
 * A FunctionDelegate typed for eleven parameters, adding no members of its own.
 */
package com.dalreren.perftest

interface FunctionWith11Args<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, out R> : FunctionDelegate<R> {
}
