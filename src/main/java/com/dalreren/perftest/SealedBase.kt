/*
 * Abstract base whose subclasses are built through a typed abstract Builder.
 */
package com.dalreren.perftest

abstract class SealedBase {

    companion object
    abstract class Builder<O : SealedBase> {
        abstract fun build(): O
    }
}
