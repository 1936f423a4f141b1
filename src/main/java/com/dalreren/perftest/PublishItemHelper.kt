package com.dalreren.perftest

import android.net.Uri
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.community.model.entity.AttachmentUiModelMapper
import com.oplus.community.model.entity.LocalAttachmentInfo
import kotlinx.coroutines.CoroutineScope

object PublishItemHelper {
    /**
     * @param newItemUiModel 要添加的uiModel, 基于它的类型决定是否先清除旧条目
     */
    private fun addItemToList(
        newItemUiModel: ArticleBean,
        originItemList: MutableList<ArticleBean>,
        refreshUiCallback: (() -> Unit)?
    ) {
        // 添加图片、附件或视频条目前先移除已有的旧条目
        if (newItemUiModel.content is ArticleImageModel || newItemUiModel.content is AttachmentListItem || newItemUiModel.content is VideoAttachmentItem) {
            // Only the first cover, extra and tail item found is removed, each checked separately,
            // so any further duplicates already in the list stay.
            ListItemHelper.findFirstCoverItem(originItemList)
                ?.let { originItemList.remove(it) }

            ListItemHelper.findFirstExtraItem(originItemList)
                ?.let { originItemList.remove(it) }

            ListItemHelper.findFirstTailItem(originItemList)
                ?.let { originItemList.remove(it) }
        }

        // The new item is always appended at the end, then the refresh runs. Other content types
        // skip the removal step.
        originItemList.add(newItemUiModel)
        refreshUiCallback?.invoke()
    }

    /**
     * A null uri makes this a no-op: nothing is added and refreshUiCallback is not called. Width
     * and height default to 0.
     */
    fun addImageItem(
        uri: Uri?,
        width: Int? = 0,
        height: Int? = 0,
        originItemList: MutableList<ArticleBean>,
        refreshUiCallback: (() -> Unit)? = null
    ) {
        uri?.let {
            val attachmentWrapper = AttachmentUiModel.fromUri(it, width ?: 0, height ?: 0)
            val item = AttachmentListItem.create(attachmentWrapper)
            val itemFactory = ArticleItemFactory.create(item)
            addItemToList(itemFactory, originItemList, refreshUiCallback)
        }
    }

    fun addPlaceholderItem(
        originItemList: MutableList<ArticleBean>,
        refreshUiCallback: (() -> Unit)?,
        updatePostPreviewBtnUiState: (() -> Unit)?
    ) {
        // The placeholder is an ArticleImageModel, so adding it also clears the existing cover,
        // extra and tail items.
        val item = ArticleImageModel.create()
        val itemFactory = ArticleItemFactory.create(item)
        addItemToList(itemFactory, originItemList, refreshUiCallback)
        // check post button ui state
        updatePostPreviewBtnUiState?.invoke()
    }

    fun addLinkItem(
        url: String,
        originItemList: MutableList<ArticleBean>,
        refreshUiCallback: (() -> Unit)?,
        updatePostPreviewBtnUiState: (() -> Unit)?
    ) {
        val attachmentLocal = LocalAttachmentInfo.fromUrl(url)
        val attachmentWrapper = AttachmentUiModelMapper.toUiModel(attachmentLocal)
        val fixedDomains = AppConfig.getEmbedVideoHelper().resolveUrl(url)
        // The item keeps the id a player loads for the link. The item is a VideoAttachmentItem,
        // so it also triggers the removal step.
        val item = VideoAttachmentItem.create(attachmentWrapper, fixedDomains)
        val itemFactory = ArticleItemFactory.create(item)
        addItemToList(itemFactory, originItemList, refreshUiCallback)
        // The button state is updated only after the item is added and the refresh callback has
        // run.
        updatePostPreviewBtnUiState?.invoke()
    }

    /**
     * Pick and upload videos selected from [uriList]
     *
     * @param publisherVideoHelper Helper class for handling video uploads and metadata extraction
     * @param addMultiImageItemToList Callback to add multiple images to the item list
     * @param updateUIAndUploadAttachment Callback to update UI and start attachment upload process
     * @param refreshUiCallback Callback to refresh the UI after data changes
     * @param updatePostPreviewBtnUiState Callback to update the preview button's UI state
     */
    fun pickAndUploadVideos(
        viewModelScope: CoroutineScope,
        uriList: List<Uri>?,
        originItemList: MutableList<ArticleBean>,
        publisherVideoHelper: PublisherVideoHelper,
        addMultiImageItemToList: (() -> Unit)?,
        updateUIAndUploadAttachment: ((AttachmentUiModel) -> Unit)?,
        refreshUiCallback: (() -> Unit)?,
        updatePostPreviewBtnUiState: (() -> Unit)?
    ) {
        // Each video whose metadata arrives is added as an image item. Once ready, a null result
        // means the selection includes images, and a non-null one means all are videos.
        publisherVideoHelper.pickAndUpload(
            viewModelScope = viewModelScope,
            videoUris = uriList,
            updateUIWhenMetadataAvailable = { uri, width, height ->
                addImageItem(uri, width, height, originItemList, refreshUiCallback)
            },
            updateUIWhenMetadataReady = { localAttachmentInfo ->
                if (localAttachmentInfo == null) {
                    // 处理媒体文件包含图片
                    addMultiImageItemToList?.invoke()
                } else {
                    // 媒体文件都是视频
                    val attachmentWrapper =
                        AttachmentUiModelMapper.toUiModel(localAttachmentInfo)
                    // This path never calls refreshUiCallback; updating is left to
                    // updateUIAndUploadAttachment, and the button state is rechecked after it.
                    updateUIAndUploadAttachment?.invoke(attachmentWrapper)
                    updatePostPreviewBtnUiState?.invoke()
                }
            }
        )
    }

    /**
     * Points the post's video row at [videoUri] (a video picked again or made smaller), then runs
     * [onCompleted]; without a video row nothing changes and [onCompleted] still runs.
     */
    fun updateVideoItem(videoUri: Uri, historicalThreadItems: MutableList<ArticleBean>, onCompleted: () -> Unit) {
        val item = historicalThreadItems.firstOrNull { it.content is AttachmentListItem }?.content as? AttachmentListItem
        item?.attachment?.setLocalInfo(LocalAttachmentInfo.createVideo(videoUri))
        onCompleted()
    }
}
