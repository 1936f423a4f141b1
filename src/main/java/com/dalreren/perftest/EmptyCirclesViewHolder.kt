package com.dalreren.perftest

import android.view.ViewGroup

/**
 * The row of the joined-circles feed while the user's circles have no thread.
 */
class EmptyCirclesViewHolder(parent: ViewGroup, handler: CircleEventListener) :
    BeanViewHolder<LayoutEmptyCirclesViewBinding>(parent, ItemType.EmptyCircles.layoutId, handler)
