package com.dalreren.perftest

/**
 * Internal state used to track the state of recompositions.
 */
enum class RecomposeState {
    /**
     * Ordinals follow declaration order, from Invalid first to Applied last.
     */
    Invalid,
    Cancelled,
    InitialPending,
    RecomposePending,
    Recomposing,
    ApplyPending,
    Applied,
}
