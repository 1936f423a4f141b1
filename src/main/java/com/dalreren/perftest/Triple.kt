package com.dalreren.perftest

import java.io.Serializable

/**
 * Represents a triad of values
 *
 * There is no meaning attached to values in this class, it can be used for any purpose.
 * Triple exhibits value semantics, i.e. two triples are equal if all three components are equal.
 */
public data class Triple<out A, out B, out C>(
    public val first: A,
    public val second: B,
    public val third: C
) : Serializable {

    /**
     * For example, Triple(1, "a", null) prints as "(1, a, null)".
     */
    public override fun toString(): String = "($first, $second, $third)"
}
