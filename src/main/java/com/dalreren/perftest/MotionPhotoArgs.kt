package com.dalreren.perftest

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.model.entity.ShareInfo
import com.oplus.community.model.entity.ThreadLoadParams
import com.oplus.community.wallpaper.ui.entity.PostArgument
import com.oplus.community.wallpaper.ui.entity.Watermark

/**
 * What the wallpaper screens share about showing photos and motion photos.
 */
object MotionPhotoArgs {

    /**
     * The wallpaper screens are dark: their navigation bar is black.
     */
    fun navigationBarColor(): Int = Color.BLACK

    /**
     * The chosen [watermark] ready to be drawn: its picture downloaded through [mediaSource], its
     * height and place on the wallpaper; null when the picture cannot be had.
     */
    suspend fun buildImageStickerInput(watermark: Watermark, context: Context, mediaSource: MediaSource): ImageStickerInput? =
        watermark.loadBitmap(context, mediaSource)?.let { (_, bitmap) -> ImageStickerInput(bitmap, watermark.heightRatio, watermark.offsetRatio) }

    /**
     * What the editor opens with to post a made wallpaper: a moment in the campaign's circle and
     * topic, starting from its text, with the wallpaper among its shared media (the editor reads
     * them from the params it is given, not from the intent's stream), loaded as a wallpaper post.
     */
    fun create(postArgument: PostArgument?, uri: Uri, isMotionPhoto: Boolean): Bundle = Bundle().apply {
        val params = ThreadLoadParams.createDefault(ThreadLoadParams.TYPE_MOMENT)
        params.source = ThreadLoadParams.SOURCE_WALLPAPER
        postArgument?.let {
            params.circleInfo = CircleInfoDTO(id = it.circleId)
            it.topicId?.let { id -> params.topicList = listOf(TopicItem(id, it.topicName)) }
            params.draftContent = it.content
        }
        params.shareInfoList = arrayListOf(ShareInfo(ShareInfo.TYPE_IMAGE, uri))
        putParcelable("articleTransferParams", params)
        putBoolean("key_is_motion_photo", isMotionPhoto)
    }
}
