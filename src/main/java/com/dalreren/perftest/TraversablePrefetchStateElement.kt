/*
 * Modifier element that carries a prefetch state: create builds an xoe node from it, and update
 * calls h on the node with that state.
 */
package com.dalreren.perftest

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

private class TraversablePrefetchStateElement(private val prefetchState: x18) :
    ModifierNodeElement<xoe>() {
    override fun create(): xoe = xoe(prefetchState)

    override fun update(node: xoe) {
        node.h(prefetchState)
    }

    /**
     * Equality and the hash depend only on prefetchState, so Compose can skip update when an equal
     * state is supplied again.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TraversablePrefetchStateElement) return false

        if (prefetchState != other.prefetchState) return false
        return true
    }

    override fun hashCode(): Int = prefetchState.hashCode()

    override fun InspectorInfo.inspectableProperties() {
        name = "traversablePrefetchState"
        value = prefetchState
    }

    override fun toString(): String =
        "TraversablePrefetchStateModifierElement(prefetchState=$prefetchState)"

}
