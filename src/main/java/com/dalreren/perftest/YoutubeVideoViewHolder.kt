package com.dalreren.perftest

import android.view.ViewGroup

import com.oplus.community.circle.R

/**
 * Android Article Item YouTube Video视图Holder
 */
class YoutubeVideoViewHolder constructor(
    parent: ViewGroup,
    handler: CommentActionHandler
) : BeanBindingViewHolder<ArticleItemVideoYoutubeFullBinding>(parent, layoutId, handler) {

    companion object {
        val layoutId = R.layout.article_item_video_youtube_full
    }

    private var playerController: YouTubePlayerController

    /**
     * The controller is built once per holder and reused; each bind only hands it a new URL.
     */
    init {
        val ytPlayerView = (dataBinding as ArticleItemVideoYoutubeFullBinding).youtubePlayerView
        val helper = YouTubePlayerController(ytPlayerView, handler.lifecycleOwner, handler.videoPlayManager)
        this.playerController = helper
    }

    override fun bind(bean: ArticleBean) {
        super.bind(bean)
        playerController.loadUrl(bean.attachmentInfo?.url)
        if (dataBinding != null) {
            val videoAttachmentItem = bean.item as? VideoAttachmentItem
            // Li infos are set only for video attachment items. Other items leave whatever this
            // recycled view showed last.
            if (videoAttachmentItem != null) dataBinding?.liSymbolView?.setLiInfos(videoAttachmentItem.liInfos)
            // Preview mode is the inverse of full play: when full play is off, the player runs as
            // a preview.
            dataBinding?.youtubePlayerView?.setPlayForPreview(!handler.isFullPlayEnabled)
        }
    }
}
