/*
 * Extends the circle feed adapter so the Koc layout id gets a KocViewHolder wired to the event
 * handler, while every other view type uses the parent's holders.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner

class ExploreThreadsAdapter(owner: LifecycleOwner, handler: CircleEventListener) : CircleFeedImpressionAdapter(owner, handler) {
    override fun createHolder(parent: ViewGroup, viewType: Int): BeanViewHolder<*> {
        return when (viewType) {
            HomeItemType.Koc.layoutId -> {
                KocViewHolder(parent, eventHandler)
            }
            else -> {
                super.createHolder(parent, viewType)
            }
        }
    }
}
