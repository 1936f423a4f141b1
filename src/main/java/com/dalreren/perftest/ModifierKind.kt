/*
 * Lists modifier kinds, each flagged soft or not, and builds two sets of them once.
 */
package com.dalreren.perftest

internal enum class ModifierKind(private val soft: Boolean) {
    VISIBILITY(true),
    MODALITY(true),
    OVERRIDE(true),
    ANNOTATIONS(false),
    INNER(true),
    MEMBER_KIND(true),
    DATA(true),
    INLINE(true),
    EXPECT(true),
    ACTUAL(true),
    CONST(true),
    LATEINIT(true),
    FUN(true),
    VALUE(true);

    companion object {
        /**
         * Every kind except ANNOTATIONS is soft, so this set holds thirteen of fourteen.
         */
        @JvmField
        val softModifiers = values().filter { it.soft }.toSet()

        @JvmField
        val allModifiers = values().toSet()
    }
}
