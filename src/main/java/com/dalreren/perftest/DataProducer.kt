/*
 * Wraps a lambda as a SuspendableAction, running it with the exception as receiver.
 */
package com.dalreren.perftest

class DataProducer<T : Any?>(private val produceNewData: ImageLoadException.() -> T) : SuspendableAction<T> {
	override suspend fun execute(ex: ImageLoadException): T {
		return produceNewData(ex)
	}
}
