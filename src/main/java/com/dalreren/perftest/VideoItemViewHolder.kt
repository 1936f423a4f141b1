package com.dalreren.perftest

import android.view.ViewGroup
import com.oplus.community.circle.R
import com.oplus.community.common.ui.custommedia.CustomMediaManager

/**
 * View holder for a full-width video item.
 */
class VideoItemViewHolder(parent: ViewGroup, commentHandler: CommentActionHandler) :
    BeanBindingViewHolder<ArticleItemVideoNormalFullBinding>(
        parent,
        layoutResId,
        commentHandler
    ) {
    override fun bindItem(bean: BaseCommentItem) {
        // The base bind runs first, and the video-specific state is layered on top.
        super.bindItem(bean)
        binding?.let {
            val media = bean.data
            // Li infos are set only for AttachmentListItem data and left unchanged otherwise.
            if (media is AttachmentListItem) {
                it.liSymbolView?.setLiInfos(media.liInfos)
            }
            // The row's own video goes to the player through the app's video cache, with its snapshot as the poster.
            val video = (media as? AttachmentListItem)?.attachment?.attachmentInfo
            val url = CustomMediaManager.get().playableUrl(video?.getBestTranscodeUrl().orEmpty())
            it.videoPlayer?.setUpData(VideoDataSource(url), 0, it.videoPlayer.mediaInterfaceClass)
            it.videoPlayer?.setPoster(video?.snapshot)
            it.videoPlayer?.videoActionCallback = handler.videoPlayManager
            // The player takes taps (play, volume, full screen) exactly when the page plays its videos in full.
            it.videoPlayer?.setPlayForPreview(handler.isFullPlayEnabled)
            it.videoPlayer?.apply {
                val lp = layoutParams as ViewGroup.MarginLayoutParams
                layoutParams = lp
            }
        }
    }

    companion object {
        /**
         * A companion property is initialized before the superclass constructor call that reads
         * it.
         */
        private val layoutResId =
            R.layout.article_item_video_normal_full

        /**
         * Gets layout res id
         *
         * @return the layout res id
         */
        fun getLayoutResId(): Int {
            return layoutResId
        }
    }
}
