/*
 * Sealed pair of singletons whose toString and hashCode both come from the simple class name.
 */
package com.dalreren.perftest

sealed class SimpleSingleton {
    object FirstSingleton : SimpleSingleton()

    object SecondSingleton : SimpleSingleton()

    override fun toString(): String = this::class.simpleName!!

    override fun hashCode(): Int = toString().hashCode()
}
