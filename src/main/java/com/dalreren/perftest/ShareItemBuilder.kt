package com.dalreren.perftest

import android.text.SpannableStringBuilder
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.community.model.entity.ShareInfo
import com.oplus.community.model.entity.ShareInfoUriMapper
import com.oplus.community.model.entity.ThreadLoadParams

/**
 * A new moment's rows for media shared into the app: first the media (the images as one group, or
 * the first video), then the circle and an empty text. The moment's view model takes the media of
 * the first row to upload.
 */
object ShareItemBuilder {

    fun build(circleInfo: CircleInfoDTO?, shares: List<ShareInfo>?): MutableList<BaseCommentItem> {
        val items = ArrayList<BaseCommentItem>()
        val first = shares?.firstOrNull()
        if (first != null && first.isImage()) {
            val uris = ShareInfoUriMapper.toUriList(shares.filter { it.isImage() })
            items.add(ArticleItemFactory.newArticleItem(ArticleImageModel.create(AttachmentUiModel.fromUris(uris))))
        } else if (first != null) {
            items.add(ArticleItemFactory.newArticleItem(AttachmentListItem.create(AttachmentUiModel.createVideoModel(first.uri))))
        }
        ItemBuilder.addCircleInfo(circleInfo, items)
        ItemBuilder.addText(ThreadLoadParams.TYPE_MOMENT, SpannableStringBuilder(), items)
        return items
    }
}
