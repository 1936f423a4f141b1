/*
 * Pairs a RecyclerView DiffUtil result with a flag marking overlap.
 */
package com.dalreren.perftest

class DiffOverlapResult(
    val diff: androidx.recyclerview.widget.DiffUtil.DiffResult,
    val hasOverlap: Boolean
)
