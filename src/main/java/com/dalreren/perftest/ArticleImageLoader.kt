/*
 * Sizes an attachment ImageView before its image loads. bindImageParams works out a target width
 * from the screen width minus margins. It then sizes the view from the remote attachmentInfo when
 * the model has one, and from the local file dimensions otherwise. Local sizing keeps the aspect
 * ratio and falls back to MATCH_PARENT by WRAP_CONTENT when the dimensions are unusable. Remote
 * sizing takes its height from ImageSizeCalculator. Both change the view's existing layoutParams
 * in place.
 */
package com.dalreren.perftest

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.community.model.entity.ImageSizeCalculator
import com.oplus.community.model.entity.LocalAttachmentInfo
import com.oplus.community.resources.R

/**
 * 文章附件图片尺寸设置工具。
 */
object ArticleImageLoader {

    /**
     * 计算图片宽度
     * @param isReduceImage 是否缩小图片（缩小 20%）
     * @param isPollOption 是否为投票选项图片（额外预留 4 个 12dp）
     * @param space 边距，不大于 0 时使用默认横向边距
     */
    private fun calculateImageWidth(
        isReduceImage: Boolean,
        isPollOption: Boolean,
        space: Int,
        view: View
    ): Int {
        val context = view.context
        // Only a positive space is used as given; zero (the bindImageParams default) or a negative
        // value selects the resource margin.
        val actualSpace = if (space > 0) {
            space
        } else {
            context.resources.getDimensionPixelOffset(R.dimen.nova_community_horizontal_margin)
        }
        val decorationSpace = if (isPollOption) {
            // 投票选项在左右边距之外再预留 4 个 12dp
            actualSpace * 2 + view.context.dpToPx(12f).times(4)
        } else {
            // 左右两侧各留出一个边距
            actualSpace * 2
        }
        // 是否为缩小图片
        val imageSizeFactor = if (isReduceImage) 0.8f else 1f
        // Example: a 1080 screen with a 48 margin gives 1080 - 96 = 984; with reduction, 984 × 0.8
        // = 787.2, which toInt truncates to 787.
        return (((DisplayUtils.getScreenWidth(context) - decorationSpace) * imageSizeFactor)).toInt()
    }

    /**
     * 本地图片尺寸设置
     */
    private fun setLocalImageParams(
        destWidth: Int,
        imageView: ImageView,
        localAttachmentInfo: LocalAttachmentInfo?
    ) {
        // The !! makes a null info throw inside the try, so it reaches the catch with height 0 and
        // takes the fallback branch.
        val height = try {
            localAttachmentInfo!!.let {
                // Equal widths reuse the stored height as is. Otherwise the height is scaled: 984
                // wide for a 2000×1000 image gives 984 / 2000 × 1000 = 492.
                if (destWidth == it.width) {
                    it.height
                } else {
                    (destWidth.toFloat() / it.width * it.height).toInt()
                }
            }
        } catch (e: Exception) {
            CommunityLog.d("ImageParamsUtils", "setImageParamsForLocal error", e)
            0
        }
        // Both sides must be positive; otherwise the view fills the parent width and wraps its
        // content height.
        if (destWidth > 0 && height > 0) {
            imageView.layoutParams.apply {
                width = destWidth
                this.height = height
            }
        } else {
            imageView.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                this.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    /**
     * 远程图片尺寸设置
     */
    private fun setRemoteImageParams(
        destWidth: Int,
        imageView: ImageView,
        attachmentInfoDTO: AttachmentInfoDTO?
    ) {
        val destHeight = attachmentInfoDTO?.let { ImageSizeCalculator.calculateHeight(it, destWidth) }
        // When destHeight is null, for example when no DTO is given, the existing params stay
        // unchanged.
        imageView.layoutParams.apply {
            if (destHeight != null) {
                width = destWidth
                height = destHeight
            }
        }
    }

    /** 设置图片宽高尺寸
     * @param isReduceImage 是否缩小图片（缩小 20%）
     * @param isPollOption 是否为投票选项图片（额外预留 4 个 12dp）
     */
    fun bindImageParams(
        isReduceImage: Boolean,
        isPollOption: Boolean,
        imageView: ImageView,
        attachmentUiModel: AttachmentUiModel?,
        space: Int = 0
    ) {
        val destWidth =
            calculateImageWidth(isReduceImage, isPollOption, space = space, view = imageView)
        // A model with remote attachmentInfo always takes the remote path. A null model takes the
        // local path with null info and ends in the fallback size.
        if (attachmentUiModel?.attachmentInfo == null) {
            val localAttachmentInfo = attachmentUiModel?.localAttachmentInfo
            setLocalImageParams(
                destWidth,
                imageView,
                localAttachmentInfo
            )
        } else {
            setRemoteImageParams(destWidth, imageView, attachmentUiModel.attachmentInfo)
        }
    }
}

/** The editor rows' name for [ArticleImageLoader]. */
typealias ImageParamsUtils = ArticleImageLoader
