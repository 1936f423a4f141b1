/*
 * A bottom-panel page for choosing a post cover: the user picks an image from the listed
 * attachments or from a picker, crops it, uploads it, and confirms the result to the host.
 * onViewCreated reads the arguments into coverInfoSet, adapterItems and coverInfo, then sets up
 * the picker and the upload observer. initView then builds the toolbar, list and buttons from that
 * data. Taps on list items go through onCoverItemChanged, which either shows a preview or starts
 * the chain pick → copy to cache → crop → onCropResult → retryUpload. The mutable coverInfo
 * snapshot is shared by every step and is handed to the host on confirm.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.oplus.community.common.ui.helper.InsertMediaHelper
import com.oplus.community.model.entity.LocalAttachmentInfo
import com.oplus.community.resources.R
import com.oplus.community.publisher.ui.entry.ThreadsCoverInfo
import com.oplus.community.publisher.ui.entry.ThreadsCoverInfoSet
import com.oplus.microfiche.entity.ResultMedia
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 封面面板，负责封面选择、裁剪、上传以及选中态同步。
 */
class ThreadsCoverFragment : BasePanelFragment(), ClickHandler, Toolbar.OnMenuItemClickListener {
    /** 封面列表适配器。 */
    private var coverAdapter: AttachmentListAdapter? = null

    /** 封面选中回调，供宿主接收最新封面结果。 */
    private var onCoverSelected: ((ThreadsCoverInfo?) -> Unit)? = null

    /**
     * Set by onCoverItemChanged on every tap; after a crop succeeds, refreshCoverItem reads it to
     * re-mark that item as selected in the adapter.
     */
    private var lastSelectedCover: ImageCoverInfo? = null



    /** 当前面板的完整初始化入参。 */
    private var coverInfoSet: ThreadsCoverInfoSet? = null

    /** 已构建好的封面列表数据。 */
    private var adapterItems: List<ViewItem>? = null

    /** 当前帖子对应的封面状态快照。 */
    private var coverInfo: ThreadsCoverInfo? = null

    /**
     * True when the crop was started from the empty-state button, so a successful crop switches
     * the panel from the no-cover layout to the cover layout; onCropResult clears it.
     */
    private var isCropPending = false
    /**
     * Tells coverInfo.setCover whether the cropped image came from the picker list (true) or from
     * the capture path (false); it is reset after every crop result.
     */
    private var isPickedFromGallery = false

    /** 观察封面素材 feature 的状态并回填 UI。 */
    private var coverAttachmentObserver: CoverAttachmentObserver? = null

    /** 封面素材的上传能力。 */
    private val uploadHelper = CoverUploadManager()


    /** 顶部栏的确认菜单项，用于控制完成态与提交动作。 */
    private var confirmMenuItem: MenuItem? = null

    /** 封面面板的 ViewBinding。 */
    private var binding: CoverPanelBinding? = null

    /** 根据面板入参构建封面列表，包含默认的添加项和各附件图片。 */
    private fun buildCoverItems(threadsCoverInfoSet: ThreadsCoverInfoSet?): MutableList<ViewItem> {
        // The result always has at least one element, so with no attachments getCoverItem finds
        // only index 0 and returns null.
        val items = mutableListOf<ViewItem>()
        // The type-1 item always sits at index 0; with three attachments the list holds four
        // items, and the attachments are at indices 1 to 3.
        items.add(CoverItemFactory.create(ImageCoverInfo(1)))
        threadsCoverInfoSet?.attachments?.forEach { uiModel ->
            val isSelected = threadsCoverInfoSet.coverInfo?.isSelected(uiModel.localInfo.uri) ?: false
            items.add(ImageItemFactory.create(ImageCoverInfo(2, uiModel, isSelected)))
        }
        return items
    }



    /** 读取列表中第一张图片对应的封面项。 */
    private fun getCoverItem(): ImageCoverInfo? {
        val items = adapterItems ?: return null
        // Index 1 is the first attachment item, because index 0 is always the type-1 item added by
        // buildCoverItems.
        return if (items.size > 1) items[1].payload as ImageCoverInfo? else null
    }

    /** 解析当前封面应展示的 uri 与完成态。 */
    private fun resolveCoverUri(imageCoverInfo: ImageCoverInfo): Pair<Uri?, Boolean> {
        val currentInfo = coverInfo
        if (currentInfo != null) {
            val uri = imageCoverInfo.attachment?.localInfo?.uri
            // When the tapped attachment is the current cover, the preview uses the cover's own
            // local uri and the delete flag is on. Any other attachment shows its raw local uri
            // with the flag off, which also leaves the done menu disabled.
            if (currentInfo.isCurrentCover(uri)) {
                return currentInfo.coverAttachment?.localInfo?.localUri to true
            }
        }
        return imageCoverInfo.attachment?.localInfo?.localUri to false
    }

    /** 根据当前封面状态解析初始展示内容。 */
    private fun resolveCurrentCoverUri(): Pair<Uri?, Boolean>? {
        val currentInfo = coverInfo
        if (currentInfo?.coverAttachment == null) {
            // With no cover yet, the first attachment is flagged so that tapping it goes to
            // loadCover and cropping rather than to a plain preview. If the panel has no
            // attachments, nothing is shown.
            val coverItem = getCoverItem() ?: return null
            coverItem.isShowCropFlag = true
            return coverItem.attachment?.localInfo?.localUri to false
        }
        return currentInfo.coverAttachment?.localInfo?.localUri to true
    }


    /** 读取由宿主透传的封面初始化信息。 */
    private fun getCoverInfoSetArgument(): ThreadsCoverInfoSet? {
        return arguments?.let {
            // On API 33 and above the typed getParcelable overload is used, and older releases
            // fall back to the deprecated untyped call. When newInstance received null there are
            // no arguments, so this returns null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("key_threads_cover_info_set", ThreadsCoverInfoSet::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable("key_threads_cover_info_set")
            }
        }
    }

    /**
     * A missing coverInfoSet counts as no cover, so only the empty-state button shows. The list
     * and the add button are wired either way.
     */
    private fun bindCoverState() {
        val isNoCover = coverInfoSet?.isNoCover() ?: true
        setCoverButtonVisibility(!isNoCover, isNoCover)
        setupList()
        setupAddButton()
    }

    private fun setupMediaPicker() {
        mediaPicker = InsertMediaHelper()
        // hasRegisterCropImageByAlbumApp = true registers the crop flow that launchCrop later
        // relies on; mediaPicker is lateinit, so showPickImageDialog must not run before this.
        mediaPicker.registerMedia(fragment = this, hasRegisterCropImageByAlbumApp = true)

        coverAttachmentObserver = CoverAttachmentObserver(
            onAttachmentPicked = { uiModel ->
                if (uiModel != null) {
                    setUploadProgress(uiModel.uploadProgress)
                    // The last step comes with the finished upload: done once the cover is on the server.
                    updateDoneMenu(true)
                }
            },
            onUploadStateChanged = { isInit, uiModel ->
                if (uiModel != null) {
                    // A state change cancels any running upload and resets the cover state. The
                    // fail mask shows only when isInit is false, and the done menu can be enabled
                    // only when isInit is true.
                    uiModel.cancelUpload()
                }
                coverInfo?.resetCoverState()
                setUploadState(false, false, !isInit)
                updateDoneMenu(isInit)
            },
        ).also { observer -> observer.observe(viewLifecycleOwner) }
    }

    /**
     * Three sources end in saveCoverImage, which then starts cropping: an existing cropOriginUri
     * is reused; an http uri is first downloaded as a file by Glide and saved to the gallery; any
     * other uri is used as is. The loading mask is shown until the copy completes.
     */
    private fun loadCover(coverInfo: ImageCoverInfo) {
        val attachmentUi = coverInfo.attachment ?: return
        val cropUri = coverInfo.cropOriginUri
        setUploadState(true, false, false)

        if (cropUri != null) {
            saveCoverImage(coverInfo) { cropUri }
        } else {
            val localUri = attachmentUi.localInfo.localUri
            val uriStr = localUri.toString()
            if (uriStr.startsWith("http")) {
                Glide.with(this)
                    .asFile()
                    .load(localUri)
                    .into(object : ImageTarget<File>() {
                        override fun onResourceReady(resource: File, transition: ImageTransition<in File>?) {
                            saveCoverImage(coverInfo) {
                                MediaUtils.saveFileToGallery(AppComponent.instance.context, resource)
                            }
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            // A failed download replaces the loading mask with the fail state and
                            // its retry link.
                            setUploadState(false, false, true)
                        }
                    })
            } else {
                saveCoverImage(coverInfo) { attachmentUi.localInfo.uri }
            }
        }
    }

    // 刷新封面列表选中状态
    private fun refreshCoverItem() {
        val last = lastSelectedCover
        if (last != null && last.isImage) {
            coverAdapter?.updateCoverSelection(last)
        }
    }

    /** 封面图片的选择与裁剪工具。 */
    private lateinit var mediaPicker: InsertMediaHelper

    /** 展示封面图片选择弹窗。 */
    private fun showPickImageDialog(isCropFromNoCover: Boolean) {
        // Both callbacks carry isCropFromNoCover through to the crop result, where it decides
        // whether the layout switches to the cover state.
        mediaPicker.showPickImageSingleDialog(
            handlePickMedias = { result -> onImagePicked(isCropFromNoCover, result) },
            handleCaptureImage = { placeholder -> onLocalImagePicked(isCropFromNoCover, placeholder) },
        )
    }

    private fun onImagePicked(isCropFromNoCover: Boolean, pickResult: PickResult) {
        isPickedFromGallery = true
        isCropPending = isCropFromNoCover
        // The copy runs on IO within the view's lifecycle scope, so it is cancelled if the view is
        // destroyed. The crop must start on Main. Only mediaList[0] is used, because the dialog
        // picks a single image.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val resultUri = (pickResult.mediaList[0] as ResultMedia).uri
            val cacheUri = MediaUtils.copyUriToCacheFile(AppComponent.instance.context, resultUri)
            withContext(Dispatchers.Main) {
                launchCrop(cacheUri)
            }
        }
    }

    private fun onLocalImagePicked(isCropFromNoCover: Boolean, pendingAttachment: LocalAttachmentInfo?) {
        isPickedFromGallery = false
        isCropPending = isCropFromNoCover
        // A null placeholder or uri means no crop is launched, and the two flags set just above
        // stay as they are until the next crop result.
        pendingAttachment?.uri?.let { launchCrop(it) }
    }

    private fun launchCrop(uri: Uri) {
        mediaPicker.launchCropImageByAlbumApp(uri) { result ->
            onCropResult(result)
        }
    }

    /**
     * A null result, such as a cancelled crop, clears the cover. Otherwise the cropped uri becomes
     * the cover, is previewed with the delete icon, and is uploaded without resetting the upload
     * state. Both flags are cleared afterwards so the next pick starts fresh.
     */
    private fun onCropResult(result: Uri?) {
        if (result == null) {
            coverInfo?.clearCover()
        } else {
            if (isCropPending) {
                setCoverButtonVisibility(isShowCover = true, isShowNoCover = false)
            }
            coverInfo?.setCover(result, isPickedFromGallery)
            showCover(result, true)
            refreshCoverItem()
            retryUpload(false)
        }
        isCropPending = false
        isPickedFromGallery = false
    }

    /** 显示封面预览区域并同步删除入口可见性。 */
    private fun showCover(uri: Uri?, isShowDeleteFlag: Boolean) {
        binding?.run {
            uri?.run {
                Glide.with(layout.ivCover).load(this).into(layout.ivCover)
            }
            layout.ivDeleteCover.isVisible = isShowDeleteFlag
        }
    }

    /**
     * Only closes the panel when the parent fragment is a BottomPanelDialog; otherwise nothing
     * happens.
     */
    private fun dismissPanel() {
        (parentFragment as? BottomPanelDialog)?.dismiss()
    }

    /** 将图片复制到缓存后记录到封面项，并发起裁剪。 */
    private fun saveCoverImage(
        imageCoverInfo: ImageCoverInfo,
        getUri: () -> Uri?
    ) {
        // appScope lets the copy finish even if the panel's view is gone, so the crop is launched
        // only while the fragment is still added and the binding exists.
        AppComponent.instance.appScope.launch(Dispatchers.IO) {
            // A null source uri, for example a failed gallery save, ends the coroutine, and the
            // loading mask stays visible.
            val saveUri = getUri() ?: return@launch
            val realUri = MediaUtils.copyUriToCacheFile(AppComponent.instance.context, saveUri)
            withContext(Dispatchers.Main) {
                setUploadState(false, false, false)
                imageCoverInfo.cropOriginUri = realUri
                coverInfo?.updateAttachment(imageCoverInfo.attachment)
                if (isAdded && binding != null) {
                    launchCrop(realUri)
                }
            }
        }
    }

    /** 切换封面态和空封面态按钮区的显隐状态。 */
    private fun setCoverButtonVisibility(isShowCover: Boolean, isShowNoCover: Boolean) {
        // The confirm item is shown only in the cover state; its enabled state is handled
        // separately by updateDoneMenu.
        confirmMenuItem?.isVisible = isShowCover
        binding?.run {
            layout.coverContent.isVisible = isShowCover
            buttonLayout.container.isVisible = isShowNoCover
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val result = super.onCreateView(inflater, container, savedInstanceState)
        val group: ViewGroup? = contentView as? ViewGroup
        group?.let {
            // The binding is attached into the base class's contentView; if that is not a
            // ViewGroup, binding stays null and every binding?. call below does nothing.
            binding = CoverPanelBinding.inflate(layoutInflater, it, true)
        }
        return result
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // 释放 ViewBinding，避免持有过期视图。
        coverAdapter = null
        binding = null
    }

    /** 初始化面板的首屏数据。 */
    private fun initData() {
        coverInfoSet = getCoverInfoSetArgument()
        adapterItems = buildCoverItems(coverInfoSet)
        coverInfo = coverInfoSet?.coverInfo ?: ThreadsCoverInfo()
    }

    /** 初始化顶部栏和完成按钮。 */
    private fun initToolbar() {
        getToolbar().apply {
            visibility = View.VISIBLE
            title = context.getString(R.string.nova_community_threads_cover_title)
            setIsTitleCenterStyle(true)

            inflateMenu(com.oplus.community.publisher.R.menu.menu_threads_cover_confirm)
            confirmMenuItem = menu.findItem(com.oplus.community.publisher.R.id.menu_confirm)?.apply {
                // Confirm starts disabled; only updateDoneMenu enables it.
                isEnabled = false
            }
            setOnMenuItemClickListener(this@ThreadsCoverFragment)
            setToolbar(this)
        }
    }

    /**
     * Confirm is enabled only when the caller reports done and coverInfo also says the cover is
     * confirmed. For example, isDone = true with an unconfirmed cover still gives a disabled item
     * with the grey colour. The title is rebuilt as a span over its whole length because the
     * colour is applied through the text.
     */
    private fun updateDoneMenu(isDone: Boolean) {
        val isConfirmed = isDone && coverInfo?.isCoverConfirmed() == true
        confirmMenuItem?.let { item ->
            item.isEnabled = isConfirmed
            val menuString = SpannableString(item.title)
            val colorSpan = ForegroundColorSpan(
                requireActivity().getColor(
                    if (isConfirmed) {
                        R.color.select_cover_color
                    } else {
                        R.color.color_text_disabled
                    },
                ),
            )
            menuString.setSpan(colorSpan, 0, menuString.length, 0)
            item.title = menuString
        }
    }

    private fun setUploadProgress(progress: Int) {
        binding?.layout?.run {
            liProgress.setProgress(progress)
        }
    }

    /**
     * The three flags map to states: (true, false, false) shows the mask with the spinner, (false,
     * true, false) the mask with the progress bar, (false, false, true) the mask with the fail
     * text and retry link, and all false hides the mask. The retry listener is set again on each
     * call, and it resets the upload state before restarting.
     */
    private fun setUploadState(isShowLoading: Boolean, isShowProgress: Boolean, isShowUploadFail: Boolean) {
        binding?.run {
            // 加载、上传中或上传失败时都显示遮罩
            val isShowUploadMask = isShowLoading || isShowProgress || isShowUploadFail

            layout.vUploadMask.isVisible = isShowUploadMask
            layout.llUpload.isVisible = isShowUploadMask

            layout.ciLoading.isVisible = isShowLoading
            layout.tvLoading.isVisible = isShowLoading

            layout.liProgress.isVisible = isShowProgress

            layout.tvUploadFail.isVisible = isShowUploadFail
            layout.tvUploadAgain.isVisible = isShowUploadFail
            layout.tvUploadAgain.setOnClickListener {
                retryUpload(true)
            }
        }
    }

    /** 初始化封面列表，并在重新进入时定位到当前封面。 */
    private fun setupList() {
        coverAdapter = AttachmentListAdapter(this)
        binding?.layout?.recyclerView?.adapter = coverAdapter
        adapterItems?.let { items ->
            coverAdapter?.setItems(items)
            // On reopening, an existing cover is previewed and its upload resumes. With no cover,
            // the first attachment is previewed and flagged for cropping, and retryUpload then
            // returns early.
            val cover = resolveCurrentCoverUri()
            if (cover != null) {
                showCover(cover.first, cover.second)
                updateDoneMenu(cover.second)
                retryUpload(false)
            }
            coverInfo?.coverAttachment?.let { attachment ->
                coverAdapter?.findItemPositionByUri(attachment.localInfo.uri)?.let { position ->
                    (binding?.layout?.recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPosition(position.first)
                }
            }
        }

        binding?.layout?.ivDeleteCover?.setOnClickListener {
            onDeleteCoverClick()
        }
    }

    /**
     * Clears the selection and reports null to the host at once. If an attachment exists, the
     * cover area stays visible and shows the first attachment without the delete icon; otherwise
     * the panel drops back to the empty-state button.
     */
    private fun onDeleteCoverClick() {
        coverInfo?.clearSelection()
        val coverItem = getCoverItem()
        val isShowNoCover = coverItem == null
        setCoverButtonVisibility(!isShowNoCover, isShowNoCover)
        updateDoneMenu(false)
        coverItem?.run {
            val uri = attachment?.localInfo?.localUri
            showCover(uri, false)
            coverAdapter?.updateCoverSelection(this)
        }
        onCoverSelected?.invoke(null)
    }

    /** 设置“选择封面”按钮的文案、图标与点击行为。 */
    private fun setupAddButton() {
        binding?.run {
            buttonLayout.button.setText(com.oplus.community.resources.R.string.nova_community_image_upload_cover_text)
            buttonLayout.button.setImage(com.oplus.community.resources.R.drawable.ic_add_white_black_flag)
            buttonLayout.button.setOnClick {
                showPickImageDialog(true)
            }
        }
    }

    /** 仅为未上传成功的封面素材恢复上传。 */
    private fun retryUpload(isUploadAgain: Boolean) {
        // Returns with no cover attachment or a finished upload. isUploadAgain = true resets a
        // failed state before starting; false just starts, as after a fresh crop or on reopening.
        val attachment = coverInfo?.coverAttachment ?: return
        if (!attachment.isUploadSucceeded) {
            if (isUploadAgain) {
                attachment.resetUploadState()
            }
            coverInfo?.prepareUpload()
            uploadHelper.start(attachment)
            setUploadState(false, true, false)
        }
    }

    /** 同步封面选择状态，并按封面类型切换内容区。 */
    @SuppressLint("NotifyDataSetChanged")
    override fun onCoverItemChanged(imageCoverInfo: ImageCoverInfo) {
        lastSelectedCover = imageCoverInfo
        when (imageCoverInfo.type) {
            1 -> {
                val attachment = coverInfo?.coverAttachment
                val localInfo = attachment?.localInfo
                val currentUri = localInfo?.uri
                // With no current cover, the picker opens and the early return skips
                // updateCoverSelection.
                if (currentUri == null) {
                    showPickImageDialog(false)
                    return
                } else {
                    when {
                        // The picker opens again when the cover came from a listed attachment or
                        // the item is flagged for cropping. Only a cover from outside the list is
                        // shown again here and has its upload restarted.
                        coverAdapter?.containsUri(currentUri) == true -> {
                            showPickImageDialog(false)
                        }
                        imageCoverInfo.isShowCropFlag -> showPickImageDialog(false)
                        else -> {
                            setUploadState(false, false, false)
                            showCover(localInfo?.localUri, true)
                            updateDoneMenu(true)
                            retryUpload(true)
                        }
                    }
                }
                coverAdapter?.updateCoverSelection(imageCoverInfo)
            }
            2 -> {
                // A flagged attachment goes to copy-and-crop instead of preview, and returns
                // before the selection is updated.
                if (imageCoverInfo.isShowCropFlag) {
                    loadCover(imageCoverInfo)
                    return
                }
                val cover = resolveCoverUri(imageCoverInfo)
                setUploadState(false, false, false)
                showCover(cover.first, cover.second)
                updateDoneMenu(cover.second)
                // Upload restarts only when the tapped attachment is the current cover.
                if (cover.second) {
                    retryUpload(true)
                }
                coverAdapter?.updateCoverSelection(imageCoverInfo)
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            com.oplus.community.publisher.R.id.menu_confirm -> {
                // The host receives the shared coverInfo object itself, with whatever crop and
                // upload state it holds at that moment.
                onCoverSelected?.invoke(coverInfo)
                dismissPanel()
                true
            }

            else -> false
        }
    }

    /**
     * Reads coverInfoSet and adapterItems, which initData fills in onViewCreated.
     */
    override fun initView(panelView: View) {
        getDragView().visibility = View.INVISIBLE
        initToolbar()
        bindCoverState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData must run before setupMediaPicker and before any list setup, because both read
        // coverInfo.
        initData()
        setupMediaPicker()
    }

    /** 对外暴露封面选择结果，供宿主层回填最新 coverInfo。 */
    fun setOnCoverSelectListener(listener: ((ThreadsCoverInfo?) -> Unit)?) {
        onCoverSelected = listener
    }

    companion object {
        /** 使用初始化入参创建封面页。 */
        fun newInstance(threadsCoverInfoSet: ThreadsCoverInfoSet?): ThreadsCoverFragment {
            return ThreadsCoverFragment().apply {
                // With a null set the fragment has no arguments, and initData then falls back to a
                // fresh ThreadsCoverInfo and a list holding only the type-1 item.
                if (threadsCoverInfoSet == null) return@apply
                arguments = Bundle().apply {
                    putParcelable("key_threads_cover_info_set", threadsCoverInfoSet)
                }
            }
        }
    }
}
