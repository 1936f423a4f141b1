package com.dalreren.perftest

import com.oplus.community.common.entity.CircleInfoDTO

/**
 * A circle in a list: the circle a thread is posted in (the publisher's editor), a circle of the
 * user's circles, or the "more" entry after them.
 *
 * @property circleInfo The circle, or null (no circle chosen yet, or the "more" entry).
 * @property isMore Whether this is the "more" entry rather than a circle.
 */
class CircleItem(
    var circleInfo: CircleInfoDTO? = null,
    val isMore: Boolean = false,
) : ItemContent() {

    /** How a list shows the entry: [VIEW_TYPE_MORE] for the "more" entry, else [VIEW_TYPE_CIRCLE]. */
    val viewType: Int
        get() = if (isMore) VIEW_TYPE_MORE else VIEW_TYPE_CIRCLE

    override fun hasContent(): Boolean = circleInfo != null

    override fun toString(): String = "CircleItem(circle=${circleInfo?.id}, isMore=$isMore)"

    companion object {
        const val VIEW_TYPE_CIRCLE = 1
        const val VIEW_TYPE_MORE = 3
    }
}
