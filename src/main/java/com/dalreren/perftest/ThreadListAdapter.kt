/*
 * Adds the EmptyCircles view type to the inherited feed adapter, and the parent builds every other
 * view type.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner

open class ThreadListAdapter(owner: LifecycleOwner, handler: CircleEventListener) :
    CircleFeedImpressionAdapter(owner, handler) {
    override fun createHolder(
        parent: ViewGroup,
        viewType: Int
    ): BeanViewHolder<*> {
        return when (viewType) {
            // The view type is compared with the item's layout id.
            ItemType.EmptyCircles.layoutId -> EmptyCirclesViewHolder(parent, eventHandler)
            else -> super.createHolder(parent, viewType)
        }
    }
}
