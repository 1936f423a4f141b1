/*
 * Declares a singleton modifier type keyed "protected_static" and marked in sequence, with its own
 * display name and standard public static counterpart.
 */
package com.dalreren.perftest

/**
 * Represents the modifier of protected static.
 */
object ProtectedStaticModifier : ModifierType(
    key = "protected_static",
    isInSequence = true
) {
    override fun getDisplayName(): String {
        return "protected/*protected static*/"
    }

    override fun getCounterpart(): ModifierType {
        return ModifierTypes.Standard.publicStatic
    }
}
