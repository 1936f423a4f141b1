package com.dalreren.perftest

/**
 * Variance of a type parameter.
 */
enum class Variance {
    /**
     * Denotes invariant position of type parameter (neither `in` nor `out`).
     */
    INVARIANT,

    /**
     * Denotes contravariant position of type parameter (`in`).
     */
    IN,

    /**
     * Denotes covariant position of type parameter (`out`).
     */
    OUT;
}
