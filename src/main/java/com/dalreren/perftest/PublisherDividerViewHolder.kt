package com.dalreren.perftest

import android.view.ViewGroup
import com.oplus.community.publisher.R

class PublisherDividerViewHolder(
    parent: ViewGroup,
    callbackManager: CallbackManager?,
) : BindingViewHolder<ArticleDividerBinding>(
    parent,
    R.layout.adapter_item_article_divider,
    callbackManager
) {
    /**
     * Only BaseCommentItem beans refill the entrance view. For other items the view keeps what it
     * last showed.
     */
    override fun bindBean(bean: ArticleBean) {
        super.bindBean(bean)

        (bean.item as? BaseCommentItem)?.apply {

            binding?.liEntrances?.setLiInfos(getLiInfos())
        }
    }

    /**
     * Nothing is released on recycle, and visibility changes are ignored.
     */
    override fun onRecycle() {

    }

    override fun onVisibilityChanged(force: Boolean) {
    }
}
