package com.dalreren.perftest

import android.view.ViewGroup

/**
 * The row of the popular creators and the active users' ranking in the explore feed.
 */
class KocViewHolder(parent: ViewGroup, handler: CircleEventListener) :
    BeanViewHolder<LayoutExploreKocBinding>(parent, HomeItemType.Koc.layoutId, handler)
