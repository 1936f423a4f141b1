package com.dalreren.perftest

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers by the names callers give them: main/ui for the main thread, io,
 * database, dispatcher and background for blocking work, default for computation.
 */
object DispatcherProvider {
    @get:JvmName("getMainDispatcher")
    val Main: CoroutineDispatcher get() = Dispatchers.Main
    val main: CoroutineDispatcher get() = Dispatchers.Main
    val IO: CoroutineDispatcher get() = Dispatchers.IO
    val io: CoroutineDispatcher get() = Dispatchers.IO
    val database: CoroutineDispatcher get() = Dispatchers.IO
    val default: CoroutineDispatcher get() = Dispatchers.Default

    fun main(): CoroutineDispatcher = Dispatchers.Main

    fun ui(): CoroutineDispatcher = Dispatchers.Main

    fun io(): CoroutineDispatcher = Dispatchers.IO

    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO

    fun background(): CoroutineDispatcher = Dispatchers.IO

    fun default(): CoroutineDispatcher = Dispatchers.Default
}
