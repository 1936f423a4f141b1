package com.dalreren.perftest

/**
 * A function that produces a Float value.
 */
interface FloatProvider {
    /**
     * As an operator, instances are called like functions: provider().
     */
    operator fun invoke(): Float
}
