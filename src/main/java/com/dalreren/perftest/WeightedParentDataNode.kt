/*
 * A Compose modifier node that supplies itself as the parent data for the layout node it is
 * attached to.
 */
package com.dalreren.perftest

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ParentDataModifierNode
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal class WeightedParentDataNode : Modifier.Node(), ParentDataModifierNode {
    // These values are never assigned; reading any of them throws.
    val weight: ValueHolder<Float>
        get() = throw NullPointerException()

    val fraction: ValueHolder<Float>
        get() = throw NullPointerException()

    val offset: ValueHolder<IntOffset>
        get() = throw NullPointerException()

    /**
     * The incoming parentData is discarded rather than merged, so any parent data from earlier in
     * the chain is replaced.
     */
    override fun Density.modifyParentData(parentData: Any?): Any? = this@WeightedParentDataNode
}
