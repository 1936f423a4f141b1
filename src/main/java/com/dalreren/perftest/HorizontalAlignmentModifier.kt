/*
 * A Compose modifier node that writes a horizontal alignment into the child's parent data, so a
 * parent layout can read it as the cross-axis alignment. It reuses an existing ParentDataHolder or
 * creates a new one.
 */
package com.dalreren.perftest

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ParentDataModifierNode
import androidx.compose.ui.unit.Density

class HorizontalAlignmentModifier(
    private var horizontalAlignment: Alignment.Horizontal
) : Modifier.Node(), ParentDataModifierNode {

    fun setHorizontalAlignment(alignment: Alignment.Horizontal) {
        horizontalAlignment = alignment
    }

    override fun Density.modifyParentData(parentData: Any?): ParentDataHolder {
        return ((parentData as? ParentDataHolder) ?: ParentDataHolder()).apply {
            updateCrossAxisAlignment(HorizontalAlignmentMapper.horizontal(horizontalAlignment))
        }
    }

}
