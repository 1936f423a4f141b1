package com.dalreren.perftest

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

/**
 * Represents a modifier element responsible for adjusting the offset of UI components in pixel units.
 * This element adjusts the position of a UI component based on the provided offset and RTL awareness.
 *
 * @property offset Function to calculate the offset in pixel units based on provided [Density].
 * @property rtlAware Flag indicating whether RTL layout is considered while applying the offset.
 * @property inspectorInfo Function to extract information about the modifier for inspection purposes.
 */
internal class OffsetPxModifierElement(
    private val offset: (Density) -> IntOffset,
    private val rtlAware: Boolean,
    private val inspectorInfo: InspectorInfo.() -> Unit
) : ModifierNodeElement<OffsetPxModifierNode>() {
    override fun create(): OffsetPxModifierNode {
        return OffsetPxModifierNode(offset, rtlAware)
    }

    /**
     * Compose reuses the existing node and only refreshes its state, rather than creating a new
     * one.
     */
    override fun update(node: OffsetPxModifierNode) {
        node.updateState(offset, rtlAware)
    }

    override fun InspectorInfo.inspectableProperties() {
        inspectorInfo()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherElement = other as? OffsetPxModifierElement ?: return false
        // The offset lambda is compared by reference, so a new lambda instance counts as a change
        // and triggers update. inspectorInfo takes no part in equality.
        return offset === otherElement.offset && rtlAware == otherElement.rtlAware
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, which keeps equal elements' hashes equal.
        return 31 * offset.hashCode() + rtlAware.hashCode()
    }

    override fun toString(): String {
        return "OffsetPxModifier(offset=$offset, rtlAware=$rtlAware)"
    }
}
