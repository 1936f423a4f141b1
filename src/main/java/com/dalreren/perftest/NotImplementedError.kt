package com.dalreren.perftest

/**
 * Error thrown when an operation is not implemented.
 */
internal class NotImplementedError(message: String = "An operation is not implemented.") :
    Error(message)
