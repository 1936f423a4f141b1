/*
 * Looks up values by typed key; default is built once, when the companion loads.
 */
package com.dalreren.perftest

interface ComponentContainer {
	fun <T> get(key: ComponentKey<T>): T

	companion object {
		val default: ComponentContainer = getDefault()
	}
}
