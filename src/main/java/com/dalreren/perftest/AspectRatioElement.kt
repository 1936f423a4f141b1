/*
 * Describes an aspect-ratio modifier node. The element holds the ratio and a flag, builds an
 * AspectRatioNode from them, and copies them onto an existing node on update. Equality and hashing
 * use only those two values, so elements with the same ratio and flag compare equal even when
 * their inspector info differs.
 */
package com.dalreren.perftest

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal class AspectRatioElement(
    private val aspectRatio: Float,
    private val matchHeightConstraintsFirst: Boolean,
    private val inspectorInfo: InspectorInfo.() -> Unit,
) : ModifierNodeElement<AspectRatioNode>() {
    init {
        // The ratio must be strictly positive. A value of 0 or less throws
        // IllegalArgumentException when the element is built.
        require(aspectRatio > 0f) { "aspectRatio $aspectRatio must be > 0" }
    }

    override fun create(): AspectRatioNode {
        return AspectRatioNode(
            aspectRatio = aspectRatio,
            matchHeightConstraintsFirst = matchHeightConstraintsFirst
        )
    }

    override fun update(node: AspectRatioNode) {
        node.aspectRatio = aspectRatio
        node.matchHeightConstraintsFirst = matchHeightConstraintsFirst
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? AspectRatioElement ?: return false
        return aspectRatio == otherModifier.aspectRatio &&
                matchHeightConstraintsFirst == otherModifier.matchHeightConstraintsFirst
    }

    override fun hashCode(): Int {
        var result = aspectRatio.hashCode()
        result = 31 * result + matchHeightConstraintsFirst.hashCode()
        return result
    }

    override fun InspectorInfo.inspectableProperties() {
        inspectorInfo()
    }
}
