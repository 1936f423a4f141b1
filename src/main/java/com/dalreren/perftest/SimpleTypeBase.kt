/*
 * Sealed simple-type base: self is itself; subclasses supply copies with changed nullability,
 * annotations or abbreviation.
 */
package com.dalreren.perftest

sealed class SimpleTypeBase : KotlinTypeBase() {
    final override fun getSelf() = this

    abstract fun withNullability(nullable: Boolean): SimpleTypeBase

    abstract fun withAnnotations(annotations: Annotations): SimpleTypeBase

    abstract fun withAbbreviation(abbreviatedType: AbbreviatedType): SimpleTypeBase
}
