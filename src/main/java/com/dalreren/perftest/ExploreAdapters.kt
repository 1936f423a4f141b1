package com.dalreren.perftest

import android.view.ViewGroup

/**
 * The section adapters of the explore feed, in the order the page stacks them: banners, tabs,
 * small entry tiles and trending topics; the threads follow in [ExploreThreadsAdapter].
 */
class BannerAdapter(handler: CircleEventListener) : BaseFeedAdapter(handler)

class SortAdapter(handler: CircleEventListener) : BaseFeedAdapter(handler)

class PopularAdapter(handler: CircleEventListener) : BaseFeedAdapter(handler)

class SmallBannerAdapter(handler: CircleEventListener) : BaseFeedAdapter(handler) {
    override fun createHolder(parent: ViewGroup, viewType: Int): BeanViewHolder<*> =
        if (viewType == HomeItemType.TrendingTopic.layoutId) ExploreTrendingTopicViewHolder(parent, eventHandler)
        else super.createHolder(parent, viewType)
}

/** The tabs of the explore feed's tab row ([ExploreTabListData]); a row of one or two tabs shares the width, more scroll. */
class ExploreTabAdapter(handler: CircleEventListener) : BaseFeedAdapter(handler) {
    override fun createHolder(parent: ViewGroup, viewType: Int): BeanViewHolder<*> =
        if (viewType == HomeItemType.ExploreTabVertical.layoutId) ExploreTabViewHolder(parent, eventHandler)
        else if (viewType == HomeItemType.ExploreTabHorizontal.layoutId) HorizontalTabViewHolder(parent, eventHandler)
        else super.createHolder(parent, viewType)
}
