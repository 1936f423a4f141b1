/*
 * Shows a YouTube attachment in a comment row. Each holder creates one player helper, tied to the
 * host lifecycle and the shared play manager, and that helper reloads the URL on every bind.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import com.oplus.community.circle.R

class VideoYoutubeViewHolder(
    parent: ViewGroup,
    handler: CommentActionHandler
) :
    BeanBindingViewHolder<ArticleYoutubeBinding>(parent, layoutId, handler) {

    private val player = YoutubePlayerHelper(
        (binding as ArticleYoutubeBinding).youtubePlayerView, handler.getHostLifecycleOwner(), handler.videoPlayManager
    )

    companion object {
        val layoutId = R.layout.article_item_video_youtube
    }

    override fun bindItem(bean: BaseCommentItem) {
        super.bindItem(bean)
        val attachInfo = bean.attachmentInfo
        player.loadUrl(attachInfo?.url)
        // Preview mode is on whenever full play is disabled.
        binding?.youtubePlayerView?.setPlayForPreview(!handler.isFullPlayEnabled)
    }
}
