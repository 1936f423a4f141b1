/*
 * A Compose modifier element that carries a scroll state and two direction flags. create builds an
 * ejc node from these values, and update pushes the same three values into an existing node.
 * Equality and hashing cover all three values, so Compose skips update when an equal element
 * replaces the previous one.
 */
package com.dalreren.perftest

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

// Modifier element that creates and updates the scroll node
class ScrollingModifierElement(
    private val scrollState: ljc,
    private val reverseScrolling: Boolean,
    private val isVertical: Boolean
) : ModifierNodeElement<ejc>() {
    override fun create(): ejc {
        return ejc(scrollState, reverseScrolling, isVertical)
    }

    override fun update(node: ejc) {
        // Runs only on a reused node when this element differs from the previous one.
        node.p(scrollState)
        node.o(reverseScrolling)
        node.q(isVertical)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ScrollingModifierElement) return false

        if (this.scrollState != other.scrollState) return false
        if (this.reverseScrolling != other.reverseScrolling) return false
        if (this.isVertical != other.isVertical) return false

        return true
    }

    override fun hashCode(): Int {
        var result = scrollState.hashCode()
        result = 31 * result + reverseScrolling.hashCode()
        result = 31 * result + isVertical.hashCode()
        return result
    }

    /**
     * Exposes the three values under the name "scroll" to modifier inspection tools.
     */
    override fun InspectorInfo.inspectableProperties() {
        name = "scroll"
        properties["state"] = scrollState
        properties["reverseScrolling"] = reverseScrolling
        properties["isVertical"] = isVertical
    }
}
