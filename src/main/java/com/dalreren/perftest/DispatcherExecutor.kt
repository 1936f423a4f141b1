/*
 * Adapts a coroutine dispatcher to a java.util.concurrent Executor, so APIs that take an Executor
 * run their work on that dispatcher.
 */
package com.dalreren.perftest

import kotlinx.coroutines.CoroutineDispatcher
import java.util.concurrent.Executor
import kotlin.coroutines.EmptyCoroutineContext

private class DispatcherExecutor(
  @JvmField val dispatcher: CoroutineDispatcher
) : Executor {
  override fun execute(command: Runnable) {
    // A dispatcher that reports no dispatch is needed, such as Dispatchers.Unconfined, runs the
    // command at once on the calling thread.
    if (dispatcher.isDispatchNeeded(EmptyCoroutineContext)) {
      dispatcher.dispatch(EmptyCoroutineContext, command)
    } else {
      command.run()
    }
  }
  override fun toString(): String = dispatcher.toString()
}
