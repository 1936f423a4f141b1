/*
 * Shows a full YouTube video article item. Construction wraps the layout's player view in a
 * YoutubePlayerHelper built from the handler's lifecycle owner and video play manager. Each bind
 * loads the attachment URL and refreshes the symbol and preview settings.
 */
package com.dalreren.perftest

import android.view.ViewGroup

import com.oplus.community.circle.R

/**
 * Android Article Item YouTube Video视图Holder
 */
class YoutubeVideoViewHolder constructor(
    parent: ViewGroup,
    handler: CommentHandler
) : BeanBindingViewHolder<ArticleItemVideoYoutubeFullBinding>(parent, layoutId, handler) {

    companion object {
        val layoutId = R.layout.article_item_video_youtube_full
    }

    private var playerController: YoutubePlayerHelper

    init {
        val ytPlayerView = (binding as ArticleItemVideoYoutubeFullBinding).youtubePlayerView
        val helper = YoutubePlayerHelper(ytPlayerView, handler.getHostLifecycleOwner(), handler.videoPlayManager)
        this.playerController = helper
    }

    override fun bindItem(bean: ArticleBean) {
        super.bindItem(bean)
        // A bean without attachment info passes a null URL to loadUrl.
        playerController.loadUrl(bean.attachmentInfo?.url)
        if (binding != null) {
            val videoAttachmentItem = bean.item as? VideoAttachmentItem
            if (videoAttachmentItem != null) binding?.liSymbolView?.setLiInfos(videoAttachmentItem.liInfos)
            // Preview playback is on exactly when the handler has full play disabled.
            binding?.youtubePlayerView?.setPlayForPreview(!handler.isFullPlayEnabled)
        }
    }
}
