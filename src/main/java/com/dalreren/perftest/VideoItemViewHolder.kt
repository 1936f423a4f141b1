package com.dalreren.perftest

import android.view.ViewGroup
import com.oplus.community.circle.R

/**
 * View holder for a full-width video item.
 */
class VideoItemViewHolder(parent: ViewGroup, commentHandler: CommentActionHandler) :
    BeanBindingViewHolder<ArticleItemVideoNormalFullBinding>(
        parent,
        layoutResId,
        commentHandler
    ) {
    override fun bind(bean: BaseCommentItem) {
        // The base bind runs first, and the video-specific state is layered on top.
        super.bind(bean)
        binding?.let {
            val media = bean.data
            // Li infos are set only for AttachmentListItem data and left unchanged otherwise.
            if (media is AttachmentListItem) {
                it.liSymbolView?.setLiInfos(media.liInfos)
            }
            // Preview playback is enabled exactly when the controller reports it is not playable.
            it.videoPlayer?.setPlayForPreview(!controller.isPlayable())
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
