/*
 * Writes one anchor constraint into the shared container, keyed by the name derived from this
 * binder's index, as a list of target id, target side and margins.
 */
package com.dalreren.perftest

internal abstract class AnchorConstraintBinder(
    private val containerObject: ConstraintContainer,
    index: Int,
) : ConstraintBinder {
    private val constraintKey = AnchorNames.nameOf(index)

    final override fun applyAnchorMargin(
        anchor: ConstraintScope.ConstraintAnchor,
        margin: Float,
        goneMargin: Float,
    ) {
        val targetSideName = AnchorNames.nameOf(anchor.index())
        // Entries are added in a fixed order: id, side name, margin, then gone margin.
        val constraintObject = CLObject(charArrayOf())
        constraintObject.add(CLString.from(anchor.id().toString()))
        constraintObject.add(CLString.from(targetSideName))
        constraintObject.add(CLNumber(margin))
        constraintObject.add(CLNumber(goneMargin))
        containerObject.put(constraintKey, constraintObject)
    }
}
