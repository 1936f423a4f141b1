package com.dalreren.perftest

/**
 * Same as [ViewportHint], but also carries the generation ID that was current when the hint
 * was created.
 */
internal data class GenerationalViewportHint(
    val generationId: Int,
    val hint: ViewportHint
)
