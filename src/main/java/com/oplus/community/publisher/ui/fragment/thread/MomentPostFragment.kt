package com.oplus.community.publisher.ui.fragment.thread

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.ArticleFocusController
import com.dalreren.perftest.ArticleImageModel
import com.dalreren.perftest.ArticleRichBaseBinding
import com.dalreren.perftest.AttachmentListItem
import com.dalreren.perftest.BasePostFragment
import com.dalreren.perftest.BottomFeatureItem
import com.dalreren.perftest.GalleryNavigator
import com.dalreren.perftest.MediaPersimmonHelper
import com.dalreren.perftest.MenuResultFactory
import com.dalreren.perftest.MomentViewModel
import com.dalreren.perftest.PostHost
import com.dalreren.perftest.PublishAnalytics
import com.dalreren.perftest.PublishItemHelper
import com.dalreren.perftest.ResultMediaHelper
import com.dalreren.perftest.SoftInputFocusHandler
import com.dalreren.perftest.UriUtils
import com.dalreren.perftest.VideoAttachmentItem
import com.dalreren.perftest.getMinItemCount
import com.dalreren.perftest.globalSetting
import com.dalreren.perftest.showTextToast
import com.dalreren.perftest.showToast
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.ui.helper.PickMediasSource
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.community.model.entity.AttachmentUiModelMapper
import com.oplus.community.model.entity.LocalAttachmentInfo
import com.oplus.community.model.entity.ShareInfoUriMapper
import com.oplus.community.model.entity.ThreadLoadParams
import com.oplus.community.publisher.ui.adapter.ImagePickerAdapter
import com.oplus.community.resources.R
import com.oplus.microfiche.entity.ResultMedia

/**
 * Fragment for publishing moments.
 *
 * A moment holds text plus either up to 9 images, a single video or a single video link.
 *
 * @see BasePostFragment for common publishing functionality
 * @see MediaPersimmonHelper for media picker integration
 */
class MomentPostFragment : BasePostFragment<MomentViewModel>() {

    companion object {
        private const val TAG = "MomentPostFragment"
    }

    override val viewModel: MomentViewModel by viewModels()

    // Media picker helper for handling image and video selection
    private var mediaPersimmonHelper: MediaPersimmonHelper? = null

    // Adapter for managing image items in the toolbar
    private var imagePickerAdapter: ImagePickerAdapter? = null

    // Anchor view for tooltip positioning on the "Add Image" button
    private var addImageBtn: View? = null

    /**
     * Lifecycle callback when fragment is attached to the activity.
     * Creates the media picker helper and starts it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The helper exists only when an activity is available, so every later use goes through a
        // null check.
        availableActivity?.let {
            mediaPersimmonHelper = MediaPersimmonHelper(it)
        }
        mediaPersimmonHelper?.setOnPermissionGranted {
            // Loading after permission is granted must not override a draft that is already
            // present.
            viewModel.triggerLoadLocalDraft(isLoadLocalDraft = false)
        }
        mediaPersimmonHelper?.start()
        // This marks the post as changed from the start.
        viewModel.dirty = true
    }

    /**
     * Loads initial data for the fragment.
     * For the favorite type the media picker helper is asked instead of loading the data.
     */
    override fun loadData() {
        // For favorite type, data is not loaded here. The local draft load comes from the
        // permission-granted callback set in onAttach.
        if (viewModel.isFavoriteType) {
            mediaPersimmonHelper?.requestIfNeeded()
        } else {
            super.loadData()
        }
    }

    /**
     * Called when data loading is complete.
     * Enables the video button only if the image picker holds no images.
     */
    override fun loadDataComplete(binding: ArticleRichBaseBinding) {
        // Check if there are no images in the picker
        val hasImages = imagePickerAdapter?.data?.isEmpty() ?: true
        setAddVideoBtnEnable(hasImages)
        super.loadDataComplete(binding)
        val message = availableActivity?.getString(R.string.nova_community_publisher_moment_upload_media_tips).orEmpty()
        handleToolTips(binding, "key_publisher_moment_show_upload_medias_tips", message, 64)
    }

    // ============================================================
    // Extension Features Configuration
    // ============================================================

    /**
     * Returns whether the publishing header should display the extend holder.
     * Follows the settings feature switch of the app configuration.
     */
    override fun hasDisplayFeatureExtends(): Boolean {
        return AppConfig.isSettingsFeatureEnabled()
    }

    /**
     * Generates the list of feature items for the publishing toolbar.
     *
     * Currently supports:
     * - Settings entry, when enabled in the app configuration
     */
    override fun generateFeatureList(): List<BottomFeatureItem> {
        val features = mutableListOf<BottomFeatureItem>()
        val context = availableActivity ?: return features
        if (AppConfig.isSettingsFeatureEnabled()) {
            features.add(
                BottomFeatureItem(
                    3,
                    context.getString(R.string.nova_community_feature_settings_text),
                    R.drawable.ic_menu_settings,
                )
            )
        }
        return features
    }

    /**
     * Returns whether the toolbar should display media insertion options.
     * Always shows media insertion for Moment functionality.
     */
    override fun hasDisplayInsertMedia(): Boolean {
        return true
    }

    /**
     * Returns whether to display content limit indicator.
     * Always shows content limit for Moment.
     */
    override fun hasDisplayContentLimit(): Boolean {
        return true
    }

    /**
     * Returns the view that tooltips are anchored to.
     */
    override fun getToolTipsAnchor(binding: ArticleRichBaseBinding): View? {
        // Anchor the tooltip to the "Add Image" button in the toolbar
        return addImageBtn
    }

    // ============================================================
    // Publishing Item Management
    // ============================================================

    /**
     * Adds an image placeholder item to the publishing list.
     *
     * @param binding Binding to update the UI
     * @param addMultiImageToImageItem The callback to add multiple images to the image item.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun addImageItemToList(binding: ArticleRichBaseBinding, addMultiImageToImageItem: (() -> Unit)? = null) {
        PublishItemHelper.addPlaceholderItem(
            originItemList = viewModel.threadItems,
            refreshUiCallback = { currentThreadAdapter?.notifyDataSetChanged() },
            updatePostPreviewBtnUiState = {
                updatePostPreviewBtnUiState(binding)
                addMultiImageToImageItem?.invoke()
            }
        )
    }

    /**
     * Picks and uploads the selected videos and adds them to the publishing list.
     *
     * @param binding Binding to update the UI
     * @param uriList URIs of the selected videos
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun addVideoItemToList(binding: ArticleRichBaseBinding, uriList: List<Uri>) {
        PublishItemHelper.pickAndUploadVideos(
            viewModelScope = viewModel.viewModelScope,
            uriList = uriList,
            originItemList = viewModel.threadItems,
            publisherVideoHelper = currentVideoHelper,
            addMultiImageItemToList = {
                // Add a placeholder image item
                addImageItemToList(binding)
            },
            updateUIAndUploadAttachment = {
                if (viewModel.isFavoriteType && UriUtils.isRestrictedUri(it.localAttachmentInfo.uri)) {
                    availableActivity?.let { activity ->
                        showToast(activity, R.string.nova_community_h5_share_tips)
                    }
                    // Add a placeholder image item instead of the video
                    addImageItemToList(binding)
                } else {
                    currentThreadAdapter?.addAttachmentItem(it)
                }
            },
            refreshUiCallback = { currentThreadAdapter?.notifyDataSetChanged() },
            updatePostPreviewBtnUiState = { updatePostPreviewBtnUiState(binding) }
        )

        // Release the image picker adapter
        imagePickerAdapter = null
    }

    /**
     * Adds a video link item to the publishing list.
     *
     * **Validation**: Checks if URL is supported by the embed video helper.
     * **Limit Enforcement**: Enforces link/video capacity constraints before adding.
     *
     * @param binding Binding to update the UI
     * @param url Video URL for external video content
     * @return Boolean indicating success or failure of the operation
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun addVideoLinkItemToList(binding: ArticleRichBaseBinding, url: String): Boolean {
        // Validate that the URL is supported for video embedding
        AppConfig.getEmbedVideoHelper().parseYoutubeVideoId(url) ?: run {
            // A null parse result means the URL is not a supported embed link.
            availableActivity?.let {
                showToast(it, R.string.publisher_embed_video_url_tips)
            }
            return false
        }
        // The link is refused when the media item already has content. The toast shown depends on
        // which media type holds the slot.
        if (commonHandleAddMediasItem(
                handleMultiImageCallback = { showTips ->
                    if (showTips) {
                        toastTipsForMultiImageItem()
                    }
                },
                handleVideoCallback = { showTips ->
                    if (showTips) {
                        toastTipsForVideoItem()
                    }
                },
                handleVideoLinkCallback = { showTips ->
                    if (showTips) {
                        toastTipsForVideoLinkItem()
                    }
                }
            )
        ) {
            return false
        }

        // Add the video link item to the publishing list
        PublishItemHelper.addLinkItem(
            url = url,
            originItemList = viewModel.threadItems,
            refreshUiCallback = {
                currentThreadAdapter?.notifyDataSetChanged()
            },
            updatePostPreviewBtnUiState = {
                updatePostPreviewBtnUiState(binding)
            }
        )

        // Release the image picker adapter
        imagePickerAdapter = null
        return true
    }

    /**
     * Adds multiple images to the image item in the publishing list.
     * This is used when users select multiple images from the image picker.
     *
     * **Validation**: Enforces a maximum of 9 images per Moment.
     *
     * Workflow:
     * 1. Calculates how many more images can be added (9 images max)
     * 2. Trims the selection to that count
     * 3. Converts URIs to AttachmentUiModel objects and appends them to the picker
     * 4. Disables video button since images are present
     * 5. Updates UI state
     * 6. Inserts the images into the publishing list and updates the picker with the results
     *
     * @param binding Binding to update the UI
     * @param uriList List of image URIs from the image picker
     */
    private fun addMultiImageToImageItem(binding: ArticleRichBaseBinding, uriList: List<Uri>?) {
        // A null or empty selection changes nothing.
        if (uriList.isNullOrEmpty()) {
            // Exit early if no images are selected
            return
        }

        // Validate against the maximum allowed image count (9 for Moment)
        val maxImageCount = 9 - (imagePickerAdapter?.dataSize ?: 0)
        if (maxImageCount <= 0) {
            toastTipsForOverLimitImages()
            return
        }

        // Limit the list to the maximum allowed count if necessary
        val finalList: List<Uri> = if (uriList.size > maxImageCount) {
            // Picks beyond the free slots are dropped silently, without the over-limit toast.
            uriList.subList(0, maxImageCount)
        } else {
            uriList
        }
        // The picker is filled before the upload insertion is posted, so the thumbnails show at
        // once. The callback below then replaces or removes each entry.
        val attachmentUiModels = AttachmentUiModel.fromUris(finalList).toTypedArray()
        imagePickerAdapter?.add(
            false,
            *attachmentUiModels
        )
        // Disable video button since we now have images
        setAddVideoBtnEnable(false)
        updatePostPreviewBtnUiState(binding)

        PostHost.postAction(
            fragment = this,
            binding =  binding
        ) {
            insertMediaHelper.insertImagesToList(
                uriList = finalList,
                blockWatermark = viewModel.isLocal,
                keepMotionPhoto = true
            ) {
                val attachInfo = it?.uri
                // For favorite type, restricted URIs are dropped from the picker after insertion,
                // with a toast, instead of being kept.
                if (viewModel.isFavoriteType && it != null && attachInfo != null && UriUtils.isRestrictedUri(attachInfo)) {
                    availableActivity?.let { activity ->
                        showToast(activity, R.string.nova_community_h5_share_tips)
                    }
                    imagePickerAdapter?.removeItem(it.uri)
                } else if (it != null) {
                    imagePickerAdapter?.updateItem(AttachmentUiModelMapper.toUiModel(it))
                }
            }
        }
    }

    /**
     * Adds a single image to the image item in the publishing list.
     *
     * @param localAttachmentInfo Local media information for the image
     */
    private fun addSingleImageToImageItem(localAttachmentInfo: LocalAttachmentInfo?) {
        // A null image changes nothing.
        if (null == localAttachmentInfo) {
            return
        }

        // Add the image to the picker adapter
        imagePickerAdapter?.add(
            true,
            AttachmentUiModelMapper.toUiModel(
                localAttachmentInfo
            )
        )

        // Disable video button since we now have an image
        setAddVideoBtnEnable(false)
    }

    /**
     * Common handler for processing media items with different type callbacks.
     *
     * Looks at the content of the third list item and hands its content state
     * to the callback matching its type (images, video or video link).
     *
     * @param handleMultiImageCallback Callback for image content
     * @param handleVideoCallback Callback for video content
     * @param handleVideoLinkCallback Callback for video link content
     * @return whether that item already has content, false if there is no item
     */
    private fun commonHandleAddMediasItem(
        handleMultiImageCallback: ((Boolean) -> Unit)? = null,
        handleVideoCallback: ((Boolean) -> Unit)? = null,
        handleVideoLinkCallback: ((Boolean) -> Unit)? = null
    ): Boolean {
        // The media for a moment sits in the third list item (index 2). Its content type says
        // whether it holds images, a video or a video link.
        val imageItem = currentThreadAdapter?.getItemByIndex(2)?.content
        when (imageItem) {
            is ArticleImageModel -> {
                handleMultiImageCallback?.invoke(imageItem.hasContent())
            }

            is AttachmentListItem -> {
                handleVideoCallback?.invoke(imageItem.hasContent())
            }

            is VideoAttachmentItem -> {
                handleVideoLinkCallback?.invoke(imageItem.hasContent())
            }

            else -> {}
        }
        // This is false when the list has no third item. Callers treat true as meaning the media
        // slot is taken.
        return imageItem?.hasContent() ?: false
    }

    // ============================================================
    // Extension Features Management
    // ============================================================

    /**
     * Initializes extension features and their callbacks.
     *
     * Sets up:
     * - Feature more parameters
     * - Image insertion, gallery and image picker callbacks
     *
     * @param binding Binding to update the UI
     */
    override fun initExtendParams(binding: ArticleRichBaseBinding) {
        initFeatureMoreParams(binding)
        viewModel.callbackManager.bindAttachmentCallbacks(
            insertMediaHelperProvider = {
                insertMediaHelper
            },
            addImageToThreadCallback = { attachmentUiModel ->
                if (imagePickerAdapter?.isOverLimit() == true) {
                    toastTipsForOverLimitImages()
                } else {
                    imagePickerAdapter?.add(true, attachmentUiModel)
                }
            },
            clickImageItemCallback = { openGallery, maxImages, mediaList ->
                if (openGallery) {
                    insertMedia(true)
                } else {
                    availableActivity?.let { activity ->
                        GalleryNavigator.openGallery(
                            context = activity,
                            sharedElement = null,
                            images = mediaList,
                            article = null,
                            screenName = "Publish_MomentPublish",
                            currentIndex = maxImages,
                            features = 1
                        )
                    }
                }
            },
            registerAdapterCallback = { pickerAdapter ->
                imagePickerAdapter = pickerAdapter
            },
            registerAddImageCallback = { view ->
                addImageBtn = view
            },
            hasDeleteAttachmentFlag = {
                true
            },
            deleteVideoCallback = {
                addImageItemToList(binding)
            },
            deleteImageCallback = {
                val uri = it?.localAttachmentInfo?.originUri
                deleteImageItem(binding, uri)
                viewModel.logDeleteImages()
            }
        )

        // Enable the "Add Video" button until an image is added
        setAddVideoBtnEnable(true)
    }

    override fun showPickMediasDialogForAlbumApp(context: Context) {
        insertMediaHelper.showPickMediasDialog(
            PickMediasSource.AlbumApp,
            MenuResultFactory.of(
                MenuResultFactory.of(hasCanAddVideos(), true),
                hasCanAddVideos(),
            ),
            handlePickMedias = handlePickMediasCallback,
            handleCaptureImage = handleCaptureImageCallback
        )
    }

    override fun directUpdateUploadVideoForUri(binding: ArticleRichBaseBinding, uri: Uri) {
        PublishItemHelper.updateVideoItem(
            videoUri = uri,
            historicalThreadItems = viewModel.threadItems,
            onCompleted = { super.directUpdateUploadVideoForUri(binding, uri) }
        )
    }

    /**
     * Handles shared media files.
     * Adds shared images to the image item, otherwise adds them as video items.
     */
    override fun handleShareMedias(binding: ArticleRichBaseBinding) {
        viewModel.attachmentState?.let {
            // The first flag tells images (true) from other media. The second element holds the
            // URIs.
            if (it.first) {
                // Handle direct image selections
                addMultiImageToImageItem(binding, it.second)
            } else {
                // Handle other media types
                addVideoItemToList(binding, it.second)
            }
        }
        // The state is cleared after handling so the same shared media is not added again.
        viewModel.attachmentState = null
    }

    /**
     * Handles single local image insertion.
     * Adds the image directly to the image list.
     */
    override fun handleSingleLocalImage(
        binding: ArticleRichBaseBinding,
        localAttachmentInfo: LocalAttachmentInfo?
    ) {
        // A single image goes into the picker only when the media slot is an image item. A video
        // or video link in the slot gives a toast.
        commonHandleAddMediasItem(
            handleMultiImageCallback = { addSingleImageToImageItem(localAttachmentInfo) },
            handleVideoCallback = { toastTipsForMultiImageItem() },
            handleVideoLinkCallback = { toastTipsForMultiImageItem() }
        )
    }

    /**
     * Handles media selections from gallery picker and camera capture.
     * The type of the first media decides whether images or a video are added.
     */
    override fun addMediasToList(
        binding: ArticleRichBaseBinding,
        isYoutubeLink: Boolean,
        mediaInfoList: List<ResultMedia?>?,
    ) {
        // A null or empty selection changes nothing.
        if (mediaInfoList.isNullOrEmpty()) {
            return
        }
        // Only the first media's type matters. The other entries are filtered by type later.
        val firstMediaInfo = mediaInfoList[0]
        // Check if the first media item is an image
        val isFirstMediaImage = ResultMediaHelper.isImage(firstMediaInfo)
        commonHandleAddMediasItem(
            handleMultiImageCallback = { showTips ->
                if (showTips) {
                    // The media item already holds images, so only more images may be added. A
                    // video choice just shows a toast.
                    if (isFirstMediaImage) {
                        val imageList = mediaInfoList.filter {
                            ResultMediaHelper.isImage(it)
                        }
                        addMultiImageToImageItem(
                            binding = binding,
                            uriList = ResultMediaHelper.toUriList(imageList)
                        )
                    } else {
                        toastTipsForMultiImageItem()
                    }
                } else {
                    // The media item is empty, so the first picked media decides between images
                    // and a video. Media of the other type is dropped.
                    if (isFirstMediaImage) {
                        // Filter and process image files
                        val imageList = mediaInfoList.filter {
                            ResultMediaHelper.isImage(it)
                        }
                        addMultiImageToImageItem(
                            binding = binding,
                            uriList = ResultMediaHelper.toUriList(imageList)
                        )
                    } else { // Process video files
                        val videoUriList = mediaInfoList.filterNot {
                            ResultMediaHelper.isImage(it)
                        }.let { ResultMediaHelper.toUriList(it) }
                        if (videoUriList.isNotEmpty()) {
                            // A moment holds a single video, so only the first video URI is passed
                            // on.
                            addVideoItemToList(binding, videoUriList.subList(0, 1))
                        }
                    }
                }
            },
            handleVideoCallback = { hasImageAttachment ->
                if (isFirstMediaImage) {
                    toastTipsForMultiImageItem()
                } else {
                    toastTipsForVideoItem()
                }
            },
            handleVideoLinkCallback = { hasImageAttachment ->
                if (isFirstMediaImage) {
                    toastTipsForMultiImageItem()
                } else {
                    toastTipsForVideoLinkItem()
                }
            }
        )
    }

    /**
     * Handles video link validation and insertion.
     */
    override fun handleVideoLinkResult(
        binding: ArticleRichBaseBinding,
        isYoutubeLink: Boolean,
        url: String,
    ) {
        addVideoLinkItemToList(binding, url)
    }

    override fun checkAllowedInsertMedia(): Boolean {
        // Insertion is blocked when the picker is over its limit or when the media slot already
        // holds a video or video link.
        if (imagePickerAdapter?.isOverLimit() == true) {
            toastTipsForOverLimitImages()
            return false
        }
        val imageItem = currentThreadAdapter?.getItemByIndex(2)?.content
        if (imageItem is AttachmentListItem) {
            toastTipsForVideoItem()
            return false
        } else if (imageItem is VideoAttachmentItem) {
            toastTipsForVideoLinkItem()
            return false
        }
        return true
    }

    /**
     * Updates upload progress for Moment attachments.
     * Delegates video progress to parent class and updates image progress locally.
     *
     * @param attachmentUiModel Updated attachment UI model with progress information
     */
    override fun updateProgressForAttachment(attachmentUiModel: AttachmentUiModel?) {
        // A null model is ignored.
        if (attachmentUiModel == null) {
            return
        }
        // Video progress goes through the parent's handling. Image progress lives only in the
        // picker adapter.
        if (attachmentUiModel.localAttachmentInfo.isVideo) {
            // Handle video progress with parent class logic
            super.updateProgressForAttachment(attachmentUiModel)
        } else {
            // Update image progress in local adapter
            imagePickerAdapter?.updateProgressForImageItem(attachmentUiModel)
        }
    }

    /**
     * Handles upload completion results for Moment attachments.
     * Delegates video results to parent class and updates image state locally.
     *
     * @param isSuccess Whether the upload completed successfully
     * @param attachmentUiModel Updated attachment UI model with final upload status
     */
    override fun uploadResultStateForAttachment(
        isSuccess: Boolean,
        attachmentUiModel: AttachmentUiModel?,
    ) {
        // A null model is ignored.
        if (attachmentUiModel == null) {
            return
        }
        // Only images notify the callback manager after their state changes. Videos rely on the
        // parent's handling.
        if (attachmentUiModel.localAttachmentInfo.isVideo) {
            // Handle video upload result with parent class logic
            super.uploadResultStateForAttachment(isSuccess, attachmentUiModel)
        } else {
            // Handle image upload result in local adapter
            imagePickerAdapter?.updateItem(attachmentUiModel)

            // Notify the shared callback manager
            viewModel.callbackManager.uploadCallback?.onUploadResult()
        }
    }

    /**
     * Deletes an image item from the image picker.
     *
     * Workflow:
     * 1. Removes the image from the adapter
     * 2. Enables/disables the video button based on remaining images
     * 3. Updates the publish button UI state
     * 4. Logs the deletion
     *
     * @param binding Binding to update the UI
     * @param uri URI of the image to delete
     */
    private fun deleteImageItem(binding: ArticleRichBaseBinding, uri: Uri?) {
        // Remove the image from the picker adapter
        imagePickerAdapter?.remove(uri)

        // Enable the video button only if there are no remaining images
        setAddVideoBtnEnable(imagePickerAdapter?.data?.isEmpty() ?: true)

        // Update the publish button state after image deletion
        updatePostPreviewBtnUiState(binding)

        PublishAnalytics.logDeleteImage(viewModel.isEditing, "Publish_MomentPublish", "Moment", viewModel.currentThreadId)
    }

    /**
     * Returns 0 when the image picker already holds images, otherwise 1.
     */
    override fun getVideoCount(): Int {
        // A video is allowed (1) only while the picker holds no image attachment.
        return if (imagePickerAdapter?.hasImageAttachment()==true) {
            0
        } else {
            1
        }
    }

    /**
     * Configures the soft input focus handler for the publishing list.
     */
    override fun initSoftInputFocusHandler(binding: ArticleRichBaseBinding): SoftInputFocusHandler? {
        return ArticleFocusController(
            publisherFocusInfoHelper = viewModel.itemAdapter,
            callItemList = { viewModel.threadItems },
            allowShowSoftInput = {
                PostHost.requestInputFocus(
                    fragment = this,
                    binding = binding
                )
                true
            }
        )
    }

    /**
     * Returns the number of images that can still be added (9 images max).
     * Returns 1 when no slot is left.
     */
    override fun getImageCount(): Int {
        var imageCount = 9
        val imageItem = viewModel.threadItems.find { it.content is ArticleImageModel }
        val imageAttachment = imageItem?.content as? ArticleImageModel
        if (imageAttachment != null) {
            imageCount -= imageAttachment.images.size
        }
        // A result of 0 would mean no free slot, but the caller still gets 1. For example, 4
        // images give 5 and 9 images give 1. More than 9 images gives a negative value.
        return if (imageCount == 0) {
            1
        } else {
            imageCount
        }
    }

    /**
     * Returns the title string resource for Moment posts.
     */
    override fun getPostTitle(): Int = R.string.nova_community_label_publisher_moment

    override fun getStickerImageLimitCount(): Int {
        // This falls back to 0 when no global setting is available.
        return globalSetting?.getMinItemCount()
            ?: 0
    }

// ============================================================
// Toast messages
// ============================================================

    /**
     * Shows a toast that either a video or images can be selected.
     */
    private fun toastTipsForMultiImageItem() {
        availableActivity?.let {
            showToast(it, R.string.publisher_select_video_or_image_tips)
        }
    }

    /**
     * Shows a toast to warn the user about uploading too many attachments.
     */
    private fun toastTipsForOverLimitImages() {
        availableActivity?.let {
            val tips = it.resources.getQuantityString(
                R.plurals.nova_community_publisher_select_image_limit_hints,
                9,
                9
            )
            showTextToast(it, tips)
        }
    }

    /**
     * Shows a toast to warn the user about uploading too many video list items.
     */
    private fun toastTipsForVideoItem() {
        availableActivity?.let {
            // The plural is chosen by 1, and 1 is also the number shown, since a moment holds one
            // video.
            val videoTips = it.resources.getQuantityString(
                R.plurals.nova_community_publisher_select_video_hints,
                1,
                1
            )
            showTextToast(it, videoTips)
        }
    }

    /**
     * Shows a toast to warn the user about adding a video link after an image or video.
     */
    private fun toastTipsForVideoLinkItem() {
        availableActivity?.let {
            // The plural is chosen by 1, and 1 is also the number shown, since a moment holds one
            // video link.
            val linkTips = it.resources.getQuantityString(
                R.plurals.nova_community_publisher_select_video_link_limit_hints,
                1,
                1
            )
            showTextToast(it, linkTips)
        }
    }

    /**
     * Initializes observers for the Moment fragment.
     * Handles image deletion and moment refresh events.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun initObserver(binding: ArticleRichBaseBinding) {
        super.initObserver(binding)
        LiveDataBus.getLiveData(
            "delete_image"
        ).observe(viewLifecycleOwner) { ev ->
            if (ev is AttachmentInfoDTO) {
                deleteImageItem(
                    binding,
                    uri = ev.url?.let { uri -> Uri.parse(uri) }
                )
                viewModel.logDeleteImages()
            }
        }
        LiveDataBus.getLiveData("event_refresh_moment").observe(
            viewLifecycleOwner
        ) { ev ->
            val shareInfoList = (ev as? ThreadLoadParams)?.shareInfoList
            if (!shareInfoList.isNullOrEmpty()) {
                // The first share entry decides the type. For images, only a placeholder item is
                // added here. For other media, all the URIs go to the video path.
                if (shareInfoList[0].isImage()) {
                    addImageItemToList(binding)
                } else {
                    addVideoItemToList(binding, ShareInfoUriMapper.toUriList(shareInfoList))
                }
            }
        }
    }

    /**
     * Moments do not change the bottom area under low memory.
     */
    override fun performModifyBottomForMemoryLow(binding: ArticleRichBaseBinding) = Unit

    /**
     * Moments keep no tooltip state to hide.
     */
    override fun hideToolTips() = Unit

}
