package com.dalreren.perftest

/**
 * Group span over a run of numbered paragraphs.
 */
class NumberGroupSpan : ItemViewModelContract<OrderedListSpan>, Cloneable {
    public override fun clone(): Any = super.clone()
}
