package com.dalreren.perftest

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import com.oplus.community.publisher.R

/** The post's video row; its upload progress is redrawn by the editor's adapter. */
class PublisherVideoViewHolder(parent: ViewGroup, callbackManager: CallbackManager?, private val owner: LifecycleOwner?) :
    BindingViewHolder<AdapterItemArticleVideoBinding>(parent, R.layout.adapter_item_article_video, callbackManager)

/** The post's video link row. */
class VideoLinkViewHolder(parent: ViewGroup, callbackManager: CallbackManager?, private val owner: LifecycleOwner?) :
    BindingViewHolder<ViewDataBinding>(parent, R.layout.adapter_item_article_youtube, callbackManager)

/** The poll's add-option row: a click adds an option. */
class PollAddViewHolder(parent: ViewGroup, callbackManager: CallbackManager?) :
    BindingViewHolder<ViewDataBinding>(parent, R.layout.adapter_item_article_poll_add, callbackManager) {
    override fun onBind(bean: BaseCommentItem) {
        super.onBind(bean)
        itemView.setOnClickListener { callbackManager?.pollHandler?.onAddPollOption() }
    }
}

/** The poll's duration row: a click asks for the duration. */
class PollTimerViewHolder(parent: ViewGroup, callbackManager: CallbackManager?) :
    BindingViewHolder<ViewDataBinding>(parent, R.layout.adapter_item_article_poll_timer, callbackManager) {
    override fun onBind(bean: BaseCommentItem) {
        super.onBind(bean)
        itemView.setOnClickListener { callbackManager?.pollHandler?.onTimerSelected(bean) }
    }
}

/** Where the hidden part of an article begins. */
class HiddenContentDividerViewHolder(parent: ViewGroup, callbackManager: CallbackManager?) :
    BindingViewHolder<ViewDataBinding>(parent, R.layout.adapter_item_article_hidden_separator, callbackManager)
