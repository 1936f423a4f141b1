package com.dalreren.perftest

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.invalidateSemantics
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Supplies semantics from a lambda that starts as a placeholder. Merging of descendant semantics
 * is always on.
 */
internal class DeferredSemanticsNode : Modifier.Node(), TraversableNode, SemanticsModifierNode {
    private var semantics: SemanticsPropertyReceiver.() -> Unit =
        deferredSemanticsPlaceholder
    private var hidden: Boolean = false

    override fun SemanticsPropertyReceiver.applySemantics() {
        // While hidden, nothing is added here, so the output of applySemanticsNow stands until
        // applyDeferredSemantics runs.
        if (!hidden) {
            semantics(this)
        }
    }

    /**
     * Keyed by the instance itself, so traversal matches only this node.
     */
    override val traverseKey: Any = this

    /**
     * Applies the current semantics to this receiver right away and keeps
     * [applySemantics] from applying them until [applyDeferredSemantics] is called.
     */
    fun SemanticsPropertyReceiver.applySemanticsNow() {
        hidden = true
        semantics(this)
        invalidateSemantics()
    }

    /**
     * Lets [applySemantics] apply the semantics again and invalidates the semantics.
     */
    fun applyDeferredSemantics() {
        this.hidden = false
        invalidateSemantics()
    }

    override val shouldMergeDescendantSemantics: Boolean
        get() = true
}
