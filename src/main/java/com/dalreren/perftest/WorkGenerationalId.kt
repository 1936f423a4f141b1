/*
 * Value key that pairs a work spec id with its generation. Equality and hash use both fields, so
 * ids that differ only in generation are distinct keys.
 */
package com.dalreren.perftest

/**
 * An identifier for a specific generation of a work spec.
 */
class WorkGenerationalId(
    val workSpecId: String,
    val generation: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WorkGenerationalId) return false
        if (workSpecId != other.workSpecId) return false
        if (generation != other.generation) return false
        return true
    }
    override fun hashCode(): Int {
        var result = workSpecId.hashCode()
        // The usual 31-multiplier combination over the same two fields that equals compares.
        result = 31 * result + generation.hashCode()
        return result
    }
    override fun toString(): String {
        return "WorkGenerationalId(workSpecId=$workSpecId, generation=$generation)"
    }
}
