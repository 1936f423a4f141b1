/*
 * Sink with suspending emit, Boolean offerValue, a count flow and close.
 */
package com.dalreren.perftest

interface ValueSink<T> : ListFlow<T>, Emitter<T> {
   val countFlow: DistinctMarker<Int>


   override suspend fun emit(value: T)


   fun offerValue(value: T): Boolean


   fun closeChannel()
}
