/*
 * Declares an empty singleton object; Kotlin creates exactly one instance of it.
 */
package com.dalreren.perftest

object SentinelHolder
