/*
 * Shows one circle-choice row: binding runs the base bind, then hands the circle container, circle
 * name and flair name views, plus the item and callback manager, to CircleItemBinder. Refresh and
 * release do nothing.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import com.oplus.community.publisher.R

class ChooseCircleViewHolder(parent: ViewGroup, callbackManager: PublisherFormController?) :
    BindingViewHolder<ChooseCircleItemBinding>(
        parent,
        R.layout.adapter_item_article_choose_circle,
        callbackManager
    ) {

    override fun refresh(scrollTo: Boolean) {
    }

    override fun bindData(bean: BaseCommentItem) {
        super.bindData(bean)
        // When binding is null, only the base bind runs and the row's circle views stay unfilled.
        binding?.let { viewBinding ->
            CircleItemBinder.bind(
                viewBinding.clCircle,
                viewBinding.tvCircleName,
                viewBinding.tvFlairName,
                bean,
                this.callbackManager
            )
        }
    }

    override fun release() {}
}
