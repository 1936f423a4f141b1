/*
 * Adds a TraversablePrefetchStateElement carrying the given prefetch state to a modifier chain,
 * and returns the modifier unchanged when the state is null.
 */
package com.dalreren.perftest

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Constraints

private val zeroConstraints = Constraints(maxWidth = 0, maxHeight = 0)

internal fun Modifier.withPrefetchState(lazyLayoutPrefetchState: PrefetchState?): Modifier =
    if (lazyLayoutPrefetchState == null) {
        this
    } else {
        this.then(TraversablePrefetchStateElement(lazyLayoutPrefetchState)) ?: this
    }
