/*
 * A filter subclass that carries one Int bitmask, exposed as a JVM field.
 */
package com.dalreren.perftest

internal class ForbiddenElementsFilter(
    @JvmField val forbiddenElementsBitmask: Int
): ElementFilter()
