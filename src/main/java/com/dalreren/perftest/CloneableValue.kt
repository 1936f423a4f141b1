package com.dalreren.perftest

interface CloneableValue : Cloneable {
    /**
     * Defaults to true unless an implementer overrides it.
     */
    val value: Any
        get() = true

    fun copyValue(): Any
}
