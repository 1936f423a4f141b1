/*
 * Rejects parallelism below one with IllegalArgumentException, and wraps a dispatcher in
 * NamedDispatcher only when a name is given.
 */
package com.dalreren.perftest

/**
 * 校验并行度必须为正数
 */
fun Int.requirePositiveParallelism() {
  require(this >= 1) { "Expected positive parallelism level, but got $this" }
}

fun Dispatcher.withOptionalName(name: String?): Dispatcher {
  if (name != null) {
    return NamedDispatcher(this, name)
  }
  return this
}
