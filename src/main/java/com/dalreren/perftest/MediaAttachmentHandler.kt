/*
 * Routes picked images and videos into the post being edited through a PostHost callback, and
 * turns each resulting local attachment into an adapter item plus a preview-button refresh. setup
 * must run first: it stores the host and builds a VideoHelper whose camera callback refreshes an
 * existing item and whose UI callback hands the uri back to the host. The helper is not kept here;
 * it is handed out through the optional callback. insertMedia then sends images to the host's
 * insert-media helper and videos to its video helper, and both report each new attachment to
 * updateAttachmentPreview.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.net.Uri
import com.oplus.community.model.entity.LocalAttachmentInfo
import com.oplus.community.model.entity.toAttachmentUiModel
import kotlinx.coroutines.CoroutineScope

/**
 * Helper for handling media attachment related operations.
 */
class MediaAttachmentHandler {

    /**
     * Null until setup runs; every use goes through ?. so calls made before setup do nothing.
     */
    private var postCallback: PostHost? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setup(
        binding: PublishPollBinding,
        commonPostCallback: PostHost?,
        generateVideoHelperCallback: ((VideoHelper) -> Unit)?
    ) {
        // init video helper
        this.postCallback = commonPostCallback
        // If the host or its activity is null, no VideoHelper is built and
        // generateVideoHelperCallback is never invoked.
        commonPostCallback?.availableActivity?.let { activity ->
            val generateVideoHelper = VideoHelper(
                activity,
                cameraCallback = { uri ->
                    updateVideoItem(uri)
                },
                uiCallback = { uri ->
                    commonPostCallback.directUpdateUploadVideoForUri(binding, uri)
                }
            )

            generateVideoHelperCallback?.invoke(generateVideoHelper)
        }
    }

    fun insertMedia(
        viewModelScope: CoroutineScope,
        binding: PublishPollBinding,
        mediaUris: Pair<ArrayList<ArticleBean>, ArrayList<ArticleBean>>?
    ) {
        // The pair's first list carries images, its second videos; the image list is forwarded
        // even when empty.
        mediaUris?.first?.let { imageUris ->
            postCallback?.currentInsertMediaHelper?.insertImagesToList(
                mediaUris = imageUris.collectImageUris(),
                showCamera = true
            ) { item ->
                updateAttachmentPreview(binding, item)
            }
        }
        mediaUris?.second?.let { videoUris ->
            if (videoUris.isNotEmpty()) {
                // For a duplicate, the matching bean (same local attachment uri) gets its stored
                // size updated to the reported width and height and the adapter is told to refresh
                // it; with no match nothing changes.
                postCallback?.currentVideoHelper?.insertVideos(
                    scope = viewModelScope,
                    uris = videoUris.collectVideoUris(),
                    duplicateHandler = { uri, width, height ->
                        videoUris.firstOrNull { it.content.attachment?.localAttachmentInfo?.uri == uri }
                            ?.content?.attachment?.let { attachment ->
                                attachment.localAttachmentInfo.updateSize(width, height)
                                postCallback?.currentThreadAdapter?.updateAttachment(attachment)
                            }
                    }
                ) { item ->
                    updateAttachmentPreview(binding, item)
                }
            }
        }
    }

    fun updateAttachmentPreview(
        binding: PublishPollBinding,
        localAttachmentInfo: LocalAttachmentInfo?
    ) {
        // A null attachment leaves both the adapter and the preview button untouched.
        localAttachmentInfo?.run {
            postCallback?.currentThreadAdapter?.addAttachment(
                this.toAttachmentUiModel()
            )
            postCallback?.updatePostPreviewBtnUiState(binding)
        }
    }

    /**
     * Only items the adapter can find by uri are refreshed; an unknown uri is ignored.
     */
    private fun updateVideoItem(videoUri: Uri) {
        postCallback?.currentThreadAdapter?.findItemByUri(videoUri)?.let { (index, item) ->
            notifyItemChanged(index, item)
        }
    }

    fun notifyItemChanged(index: Int, item: ArticleBean) {
        // Note the listener takes the item first and the index second.
        postCallback?.currentViewModel?.publishState?.mediaItemListener?.onItemChanged(item, index)
    }

}
