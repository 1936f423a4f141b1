package com.dalreren.perftest

import android.view.ViewGroup
import com.oplus.community.common.ui.R

/**
 * The creators of one of the explore feed's rankings ([com.oplus.community.common.ui.widget.RecommendedUsersLayout]):
 * a row per creator (layout_explore_item_popular) with its follow button; [handler] opens and follows them.
 */
class RecommendedUserAdapter(private val handler: CircleEventListener?) :
    BaseContentAdapter<TopCreatorItem, RecommendedUserAdapter.CreatorViewHolder>() {

    override fun createHolder(parent: ViewGroup, viewType: Int): CreatorViewHolder = CreatorViewHolder(parent)

    override fun bindItem(holder: CreatorViewHolder, item: TopCreatorItem) = holder.bind(item)

    inner class CreatorViewHolder(parent: ViewGroup) :
        DataBindingViewHolder2<TopCreatorItem, LayoutExploreItemPopularBinding>(parent, R.layout.layout_explore_item_popular) {

        override fun bindItem(bean: TopCreatorItem) {
            binding?.setVariable(BR.data, bean)
            binding?.setVariable(BR.handler, handler)
            binding?.setVariable(BR.position, bindingAdapterPosition)
        }
    }
}
