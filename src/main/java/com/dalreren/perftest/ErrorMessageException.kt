/*
 * An exception whose message is required and non-null, narrowing Throwable's nullable message.
 */
package com.dalreren.perftest

internal class ErrorMessageException(override val message: String) : Exception(message)
