/*
 * Compose modifier element that builds a node from an insets getter, and on update hands the
 * current getter to the existing node.
 */
package com.dalreren.perftest

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

/**
 * A [ModifierNodeElement] that creates and updates an [InsetsSizeModifierNode] from [insetsGetter].
 */
private class InsetsSizeModifierElement(
    private val inspectorInfo: InspectorInfo.() -> Unit,
    private val insetsGetter: InsetsSource.() -> InsetsSize,
) : ModifierNodeElement<InsetsSizeModifierNode>() {
    override fun create(): InsetsSizeModifierNode = InsetsSizeModifierNode(insetsGetter)

    override fun update(node: InsetsSizeModifierNode) {
        node.update(insetsGetter)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsetsSizeModifierElement) return false

        // Equality compares only the getter, by reference, and ignores inspectorInfo. A new lambda
        // instance therefore counts as a change and leads to update.
        return insetsGetter === other.insetsGetter
    }

    override fun hashCode(): Int = insetsGetter.hashCode()

    override fun InspectorInfo.inspectableProperties() {
        inspectorInfo()
    }
}
