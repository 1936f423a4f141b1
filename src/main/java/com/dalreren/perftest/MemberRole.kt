/*
 * Ranks roles by declaration order, with OUTSIDER lowest.
 */
package com.dalreren.perftest

enum class MemberRole {
    OUTSIDER,

    CIVILIAN,

    ASSISTANT,

    FOUNDER;

    fun isAtLeast(identity: MemberRole?): Boolean {
        // A null role always passes. Otherwise ordinals are compared, so
        // ASSISTANT.isAtLeast(CIVILIAN) is true.
        return identity == null || this >= identity
    }
}
