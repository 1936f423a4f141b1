/*
 * An unchecked exception that passes an optional message and cause on unchanged.
 */
package com.dalreren.perftest

class WrappedRuntimeException2(message: String?, cause: Throwable?) : RuntimeException(message, cause)
