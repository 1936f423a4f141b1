/*
 * Compose modifier node that carries a child's alignment and match-parent-size flag to its parent
 * layout.
 */
package com.dalreren.perftest

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ParentDataModifierNode
import androidx.compose.ui.unit.Density

private class BoxChildDataNode(
    var alignment: Alignment,
    var matchParentSize: Boolean,
) : Modifier.Node(), ParentDataModifierNode {
    /**
     * Ignores any incoming parent data and returns this node itself, so the parent reads both
     * fields straight from it.
     */
    override fun Density.modifyParentData(parentData: Any?) = this@BoxChildDataNode
}
