package com.dalreren.perftest

/** The failure's exception under the name the thread lists read it by. */
val Result.Error.error: Exception
    get() = exception

/** The failure's exception under the name the comment lists read it by. */
val Result.Error.throwable: Exception
    get() = exception
