package com.dalreren.perftest

import com.oplus.richtext.core.spans.AlignSpan

/**
 * Group span over a run of aligned paragraphs; [start] is the number the run counts from.
 */
class SequenceCounter(val start: Int) : ItemViewModelContract<AlignSpan>, Cloneable {
    public override fun clone(): Any = super.clone()
    override fun getValue(): Any? = start
}
