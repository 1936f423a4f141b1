/*
 * Wraps an IllegalAccessException as the cause of a general Exception.
 */
package com.dalreren.perftest

class ReflectiveAccessException(cause: IllegalAccessException) : Exception(cause)
