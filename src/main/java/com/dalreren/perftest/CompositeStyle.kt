/*
 * Merges several inset animation styles into one by folding their insets with
 * InsetsCombiner::combine from Insets2.empty(); each merged value is computed once on first access
 * and then cached.
 */
package com.dalreren.perftest

internal class CompositeStyle(private vararg val types: InsetsAnimationHost.Style) : InsetsAnimationHost.Style {
    override val insets: Insets2 by lazy { types.fold(Insets2.empty(), InsetsCombiner::combine) }

    override val targetInsets: Insets2 by lazy { types.map { targetOf(it) }.fold(Insets2.empty(), InsetsCombiner::combine) }

    /**
     * Wraps a style so that its insets report its target insets, letting the same fold produce the
     * combined target.
     */
    private fun targetOf(style: InsetsAnimationHost.Style): InsetsAnimationHost.Style =
        object : InsetsAnimationHost.Style by style {
            override val insets: Insets2 get() = style.targetInsets
        }

    override val isVisible: Boolean by lazy { types.all { it.isVisible } }

    override val isAnimating: Boolean by lazy { types.any { it.isAnimating } }

    override val animationFraction: Float by lazy { types.maxOf { it.animationFraction } }
}
