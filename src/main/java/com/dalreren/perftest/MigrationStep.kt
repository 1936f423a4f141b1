package com.dalreren.perftest

/**
 * Represents a single migration step between two versions.
 *
 * [Comparable] orders steps by [id], then by sequence.
 *
 * @property id Migration identifier
 * @property from Source version
 * @property to Destination version
 */
internal class MigrationStep(
    val id: Int,
    private val sequence: Int,
    val from: String,
    val to: String,
) : Comparable<MigrationStep> {
    override fun compareTo(other: MigrationStep): Int {
        val pre = id - other.id
        // Equal ids fall back to sequence: (3, 1) against (3, 2) gives -1.
        return if (pre == 0) sequence - other.sequence else pre
    }
}
