/*
 * Modifier element that carries a minimum width and height into a DefaultMinSizeNode. It creates
 * the node once and afterwards copies new values into that same node on update.
 */
package com.dalreren.perftest

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Dp

/**
 * ModifierNodeElement for defaultMinSize
 */
private class DefaultMinSizeElement(
    private val minWidth: Dp,
    private val minHeight: Dp,
) : ModifierNodeElement<DefaultMinSizeNode>() {
    override fun create(): DefaultMinSizeNode {
        return DefaultMinSizeNode(
            minWidth,
            minHeight
        )
    }

    override fun update(node: DefaultMinSizeNode) {
        node.minWidth = minWidth
        node.minHeight = minHeight
    }

    /**
     * Equality and hash use both sizes, so Compose treats two elements with equal sizes as
     * unchanged and skips update. The hash is minWidth's hash times 31 plus minHeight's hash.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is DefaultMinSizeElement) return false
        return minWidth == other.minWidth && minHeight == other.minHeight
    }

    override fun hashCode(): Int {
        return minWidth.hashCode() * 31 + minHeight.hashCode()
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "defaultMinSize"
        properties["minWidth"] = minWidth
        properties["minHeight"] = minHeight
    }
}
