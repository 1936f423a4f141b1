package com.dalreren.perftest

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.oplus.richtext.editor.view.ArticleRichEditText
import kotlinx.coroutines.launch
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.panel.COUIPanelFragment
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.ui.helper.InsertMediaHelper
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.community.model.entity.LocalAttachmentInfo
import com.oplus.community.model.entity.ThreadLoadParams
import com.oplus.community.model.entity.createThreadLoadState
import com.oplus.community.publisher.R
import com.oplus.microfiche.entity.ResultMedia
import com.oplus.community.resources.R as ResourcesR
import com.oplus.community.common.ui.action.RichEditText
import com.oplus.community.sticker.ui.widget.StickerPanelView

/**
 * Base of the publisher's editors (moment, article, poll): the toolbar with the post button, the
 * list of rows (circle, text, media...) kept by the view model, loading the rows from the load
 * params the screen was opened with, and publishing them. Each editor says what its toolbar offers
 * and how media join its rows.
 */
abstract class BasePostFragment<VM : PublishArticleViewModel> : BaseFragment<ArticleRichBaseBinding>(), PostCallback, ToolCallback {

    abstract val viewModel: VM

    /** The system or in-app media picker, the camera and the crop, registered with this fragment. */
    val insertMediaHelper = InsertMediaHelper()

    override val currentThreadAdapter: ThreadContentAdapter? = ThreadContentAdapter()

    /** Picks local videos and reads their size for the editor's video row. */
    lateinit var currentVideoHelper: PublisherVideoHelper

    private val editorController = PublisherEditorController()

    private var dialogHelper: ThreadPublishDialogHelper? = null

    // The tool bar's sticker panel, link and mention, as ThreadPublishPresenter starts them.
    private val stickerManager = StickerPanelController()
    private val linkManager = LinkInsertHelper()
    private val userMentionManager = ThreadReplyInputHelper()

    /** The mention screen (MentionMembersActivity): the user picked there goes into the text. */
    private val pickUser = registerForActivityResult(PickUserContract()) { user ->
        mBinding?.let { userMentionManager.insertMention(it, user, null) }
    }

    override val currentViewModel: PublishArticleViewModel? get() = viewModel
    override val currentLifecycleOwner: LifecycleOwner get() = viewLifecycleOwner
    override val availableActivity: FragmentActivity? get() = activity?.takeUnless { it.isFinishing || it.isDestroyed }
    override val currentChildFragmentManager: FragmentManager? get() = if (isAdded) childFragmentManager else null
    override val currentPostDialogHelper: ThreadPublishDialogHelper? get() = dialogHelper
    override val currentBottomSheetDialogHelper: BottomSheetDialogHelper? = BottomSheetDialogHelper()

    val handlePickMediasCallback: (PickResult) -> Unit = { result ->
        mBinding?.let { addMediasToList(it, false, result.mediaList) }
    }

    val handleCaptureImageCallback: (LocalAttachmentInfo?) -> Unit = { info ->
        mBinding?.let { handleSingleLocalImage(it, info) }
    }

    override fun getLayoutId(): Int = R.layout.fragment_common_post

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The editors pick media in the app's own gallery, as ThreadPublishPresenter registers them.
        insertMediaHelper.registerMedia(this, false)
        currentVideoHelper = PublisherVideoHelper(requireContext())
    }

    override fun onViewInflated(savedInstanceState: Bundle?, binding: ArticleRichBaseBinding) {
        viewModel.threadLoadType = createThreadLoadState(loadParams(), false)
        savedInstanceState?.let { restoreDataForMemoryLow(it, viewModel) }
        dialogHelper = ThreadPublishDialogHelper(requireActivity())
        binding.toolbar.title = getString(getPostTitle())
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { leave() }
        viewModel.attachmentHandler = object : AttachmentActionListener {
            override fun onAttachmentRemove(attachmentUiModel: AttachmentUiModel) = Unit

            override fun onAttachmentUpload(isUploadAgain: Boolean, attachment: AttachmentUiModel) {
                if (isUploadAgain) {
                    attachment.resetUploadState()
                    viewModel.logUploadGalleryAgain()
                }
                AppRuntimeProvider.sessionProvider.uploadAttachment(attachment)
            }
        }
        CoverAttachmentObserver(::updateProgressForAttachment, ::uploadResultStateForAttachment).observe(viewLifecycleOwner)
        editorController.bindPublisher(
            binding, this, videoActionCallback, { false }, ::insertUserAfterAt, null, ::hasDisplayContentLimit, null
        )
        binding.post.setOnClickListener { publish(binding) }
        stickerManager.setPostHost(this)
        linkManager.setHost(this)
        userMentionManager.setCommonPostCallback(this)
        getStickerPanelView(binding).bindFragment(this)
        viewModel.stickerPacks.observe(viewLifecycleOwner) { getStickerPanelView(binding).setStickerPacks(it) }
        binding.bottomPanel.btnEmoji.setOnClickListener { insertSticker() }
        binding.bottomPanel.btnLink.setOnClickListener { insertLink() }
        binding.bottomPanel.btnUser.setOnClickListener { insertUser() }
        // Picture opens the media picker as the picture grid's add cell does; More the feature list.
        binding.bottomPanel.btnImage.setOnClickListener { insertMedia(true) }
        binding.bottomPanel.btnMore.setOnClickListener { openFeatureExtends() }
        binding.bottomPanel.richToolBar.isVisible = hasDisplayRichToolBar()
        binding.bottomPanel.llToolbar.isVisible = !hasDisplayRichToolBar()
        if (hasDisplayRichToolBar()) setTopicExtendParams(binding)
        publisherTopicHelper?.observeTopics()
        // The article editor's preview: the preview page's post button publishes from here.
        binding.preview.isVisible = hasDisplayRichToolBar()
        binding.preview.setOnClickListener { openPreview() }
        LiveDataBus.getLiveData<Any>("event_post_article").observeEvent(viewLifecycleOwner) { publish(binding) }
        initObserver(binding)
        loadData()
    }

    private fun loadParams(): ThreadLoadParams {
        val args = arguments
        val params = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args?.getParcelable("key_article_transfer_params", ThreadLoadParams::class.java)
        } else {
            @Suppress("DEPRECATION") args?.getParcelable("key_article_transfer_params")
        }
        return params ?: ThreadLoadParams.createDefault()
    }

    /**
     * Loads the rows: a new post's, a draft's or the thread to edit; a local draft of this kind of
     * post is offered back first (the view model skips the question when there is none).
     */
    open fun loadData() {
        viewModel.showRestoreDialog {
            COUIAlertDialogBuilder(requireContext()).setMessage(R.string.publisher_restore_draft_tips).setCancelable(false)
                .setPositiveButton(R.string.publisher_restore_draft) { _, _ -> viewModel.triggerLoadLocalDraft(true) }
                .setNegativeButton(R.string.publisher_discard_draft) { _, _ -> viewModel.triggerLoadLocalDraft(false) }
                .show()
        }
    }

    /** Back from a new post with text in it offers to keep it as a draft, locally and on the server, as ThreadPublishPresenter.onBackPressed does. */
    private fun leave() {
        val activity = availableActivity ?: return
        if (viewModel.isEditing || ListItemHelper.getTextLength(viewModel.threadItems) == 0) return activity.finish()
        COUIAlertDialogBuilder(activity).setMessage(R.string.publisher_save_draft_tips)
            .setPositiveButton(R.string.publisher_save_draft) { _, _ ->
                viewModel.saveDraftToLocal(null, null)
                // The same draft, kept on the server too (the drafts list shows it).
                viewModel.postSaveBody(JsonParser.fromJson(viewModel.buildDraftBean().content, DraftDetailBody::class.java))
            }
            .setNegativeButton(R.string.publisher_discard_draft) { _, _ -> activity.finish() }
            .show()
    }

    /** The rows are on screen. */
    open fun loadDataComplete(binding: ArticleRichBaseBinding) {
        updatePostPreviewBtnUiState(binding)
    }

    open fun initObserver(binding: ArticleRichBaseBinding) {
        viewModel.threadItemsLiveData.observe(viewLifecycleOwner) { result ->
            if (result is Result.Success) {
                currentThreadAdapter?.replaceArticleList(result.data)
                // As ThreadPublishPresenter sets the default focus index: inserts go into the text row.
                if (viewModel.itemAdapter.getFocusInfo().position == -1) {
                    viewModel.itemAdapter.updateFocusInfo(result.data.indexOfFirst { it.data is TextItem }, 0, 0)
                }
                loadDataComplete(binding)
                // Shared-in media go into the picture grid once the rows are laid out (the grid registers itself when bound).
                binding.rvList.doOnNextLayout { handleShareMedias(binding) }
            } else if (result is Result.Error) {
                CommunityLog.error("BasePostFragment", "loading the rows failed", result.exception)
                availableActivity?.let { showToast(it, ResourcesR.string.nova_community_publisher_publish_failed) }
            }
        }
        viewModel.postResultLiveData.observe(viewLifecycleOwner) { result -> onPublishResult(result) }
        // The kept draft's server copy: the editor closes once the server has answered.
        viewModel.savedDataResultLiveData.observe(viewLifecycleOwner) { if (it !is Result.Loading) availableActivity?.finish() }
        // The circle chosen in the circle panel takes the circle row, and the panel closes.
        LiveDataBus.getLiveData<Any>("event_circle_selected").observeEvent(viewLifecycleOwner) { chosen ->
            if (chosen !is CircleInfoDTO) return@observeEvent
            currentBottomSheetDialogHelper?.dismiss()
            (ListItemHelper.findCircleItem(viewModel.threadItems)?.content as? CircleItem)?.circleInfo = chosen
            viewModel.circleInfoLiveData.value = chosen
            currentThreadAdapter?.notifyDataSetChanged()
        }
    }

    private fun onPublishResult(result: Result<Event>) {
        val activity = availableActivity ?: return
        if (result is Result.Idle || result is Result.Error) mBinding?.post?.isEnabled = true
        when (result) {
            is Result.Loading -> dialogHelper?.showLoading()
            is Result.Idle -> showToast(activity, ResourcesR.string.no_network)
            is Result.Success -> {
                val posted = result.data as? Event.ThreadPosted ?: return
                dialogHelper?.dismissLoading()
                showToast(activity, ResourcesR.string.nova_community_publisher_publish_success)
                viewModel.deleteDraftForLocal()
                LiveDataBus.get("event_post_article_fresh").post(posted.threadId.toString())
                activity.finish()
            }
            is Result.Error -> {
                dialogHelper?.dismissLoading()
                if (result.exception.message == "key_join_circle_fail") {
                    showToast(activity, ResourcesR.string.nova_community_publisher_publish_no_joined_hints)
                } else {
                    showToast(activity, ResourcesR.string.nova_community_publisher_publish_failed)
                }
            }
            else -> Unit
        }
    }

    /** The article as it would be posted, on the article page's preview (ArticlePreviewFragment). */
    private fun openPreview() = viewModel.gotoPreviewArticle { article ->
        availableActivity?.let { RouteBuilder.build("circle/article").with("key_circle_article", article).navigate(it) }
    }

    /** Publishes the rows; with nothing written yet the user is told so instead. */
    private fun publish(binding: ArticleRichBaseBinding) {
        val activity = availableActivity ?: return
        val hasMedia = viewModel.threadItems.any { (it.content as? ArticleImageModel)?.hasContent() == true || it.content is AttachmentListItem || it.content is VideoAttachmentItem }
        // A poll's options are something to post too (an option is filled by its text or its image).
        val hasPollOption = viewModel.threadItems.any { (it.content as? EditablePollItem)?.hasContent() == true }
        if (ListItemHelper.getTextLength(viewModel.threadItems) == 0 && !hasMedia && !hasPollOption) {
            showToast(activity, ResourcesR.string.nova_community_publisher_publish_no_post_hints)
            return
        }
        if (ListItemHelper.findCircleItem(viewModel.threadItems)?.let { (it.content as? CircleItem)?.circleInfo } == null) {
            showToast(activity, R.string.publisher_choose_circle)
            return
        }
        binding.post.isEnabled = false
        viewModel.triggerRefresh()
    }

    override fun updatePostPreviewBtnUiState(binding: ArticleRichBaseBinding) {
        binding.post.isActivated = ListItemHelper.getTextLength(viewModel.threadItems) > 0
    }

    override fun performPostAction(binding: ArticleRichBaseBinding, actionRequest: () -> Unit) {
        KeyboardUtils.hideSoftKeyboard(requireContext(), binding.root)
        actionRequest()
    }

    override fun requestInputFocus(binding: ArticleRichBaseBinding) {
        binding.rvList.findFocus()?.requestFocus()
    }

    override fun showTips(binding: ArticleRichBaseBinding, key: String, content: String) = handleToolTips(binding, key, content, 0)

    /** Shows [message] once per [key] over the editor's tip anchor. */
    open fun handleToolTips(binding: ArticleRichBaseBinding, key: String, message: String, offset: Int) {
        if (getToolTipsAnchor(binding) == null || SettingsStore.getValue(key, false)) return
        SettingsStore.putValue(key, true)
    }

    override fun collapseToolBar(binding: ArticleRichBaseBinding) = Unit

    override fun getCurrentEditTextForFocus(binding: ArticleRichBaseBinding): RichEditText? {
        (binding.rvList.findFocus() as? RichEditText)?.let { return it }
        val row = binding.rvList.layoutManager?.findViewByPosition(viewModel.itemAdapter.getFocusInfo().position)
        return row?.let { findRichEditText(it) }
    }

    private fun findRichEditText(view: View): RichEditText? {
        if (view is RichEditText) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRichEditText(view.getChildAt(i))?.let { return it }
        return null
    }

    override fun getStickerPanelView(binding: ArticleRichBaseBinding): StickerPanelView = binding.bottomPanel.stickerPanelView

    override fun getBtnSwitchSticker(binding: ArticleRichBaseBinding): View = binding.bottomPanel.btnEmoji

    override fun modifyRecycleViewMarginBottom(binding: ArticleRichBaseBinding, margin: Int) =
        modifyRecycleViewMarginBottomForSpecial(binding, margin)

    /** Opens or closes the sticker panel on the focused text row. */
    override fun insertSticker() {
        mBinding?.let { stickerManager.syncStickerPanel(it) }
    }

    /** The add-link sheet; the link given there goes into the focused text row. */
    override fun insertLink() {
        linkManager.showLinkDialog { link, _ ->
            mBinding?.let { linkManager.handleLinkClick(it, link, null) }
            true
        }
    }

    override fun insertUser() {
        userMentionManager.setFocusHandled(false)
        pickUser.launch(AddUserRequest(viewModel.publishMode))
    }

    /** '@' typed in the text: marked as typed (the mention takes its place), as ThreadPublishPresenter does. */
    private fun insertUserAfterAt() {
        userMentionManager.setFocusHandled(true)
        pickUser.launch(AddUserRequest(viewModel.publishMode))
    }

    /** The topic search panel (its topic goes into the topics row). */
    override fun insertTopic(isInputTopicFlag: Boolean) {
        publisherTopicHelper?.show(isInputTopicFlag, childFragmentManager)
    }

    override fun onEditFontPre() = Unit

    override fun isShowRichTextPanel(): Boolean = false

    override fun initSoftInputFocusHandler(binding: ArticleRichBaseBinding): SoftInputFocusHandler? = null

    override fun initExtendParams(binding: ArticleRichBaseBinding) = Unit

    override fun getStickerImageLimitCount(): Int = 0

    override fun hasDisplayFeatureExtends(): Boolean = false

    open fun generateFeatureList(): List<BottomFeatureItem> = emptyList()

    open fun hasDisplayInsertMedia(): Boolean = false

    open fun hasDisplayContentLimit(): Boolean = false

    open fun getToolTipsAnchor(binding: ArticleRichBaseBinding): View? = null

    open fun hideToolTips() = Unit

    /** The settings entry of the feature row; editors without one keep the default. */
    /** The feature list (the tool bar's "more") lays its rows out one under another. */
    open fun initFeatureMoreParams(binding: ArticleRichBaseBinding) {
        getFeatureExtendsRV(binding)?.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext())
    }

    /** Opens the media picker: the in-app one, or with [fromGallery] the album app's. */
    override fun insertMedia(fromGallery: Boolean) {
        if (!checkAllowedInsertMedia()) return
        availableActivity?.let { showPickMediasDialogForAlbumApp(it) }
    }

    open fun showPickMediasDialogForAlbumApp(context: Context) = Unit

    /** Whether a video may still join the post. */
    fun hasCanAddVideos(): Boolean = getVideoCount() > 0

    open fun setAddVideoBtnEnable(enable: Boolean) = Unit

    open fun directUpdateUploadVideoForUri(binding: ArticleRichBaseBinding, uri: Uri) {
        currentThreadAdapter?.notifyDataSetChanged()
        updatePostPreviewBtnUiState(binding)
    }

    open fun handleShareMedias(binding: ArticleRichBaseBinding) = Unit

    open fun handleSingleLocalImage(binding: ArticleRichBaseBinding, localAttachmentInfo: LocalAttachmentInfo?) = Unit

    /** Puts the picked media into the rows at the caret (the rich editor's way) and uploads each image. */
    open fun addMediasToList(binding: ArticleRichBaseBinding, isYoutubeLink: Boolean, mediaInfoList: List<ResultMedia?>?) {
        (binding.rvList.findFocus() as? ArticleRichEditText)?.let { viewModel.itemAdapter.updateFocusInfo(it.position, it.selectionStart, it.selectionEnd) }
        viewLifecycleOwner.lifecycleScope.launch {
            val added = PublisherItemsInsertUtils.handleMediaList(
                viewModel.publishMode, viewModel.draftContent, isYoutubeLink, mediaInfoList?.filterNotNull(), viewModel.threadItems, viewModel.itemAdapter
            ) ?: return@launch
            currentThreadAdapter?.notifyDataSetChanged()
            added.first.mapNotNull { (it.content as? ImageAttachmentItem)?.attachment }
                .forEach { viewModel.attachmentHandler.onAttachmentUpload(false, it) }
            updatePostPreviewBtnUiState(binding)
        }
    }

    open fun handleVideoLinkResult(binding: ArticleRichBaseBinding, isYoutubeLink: Boolean, url: String) = Unit

    open fun checkAllowedInsertMedia(): Boolean = true

    /** An upload's progress: the row that shows the attachment redraws it. */
    open fun updateProgressForAttachment(attachmentUiModel: AttachmentUiModel?) {
        attachmentUiModel?.let { currentThreadAdapter?.notifyUploadAttachment(it) }
    }

    open fun uploadResultStateForAttachment(isSuccess: Boolean, attachmentUiModel: AttachmentUiModel?) {
        attachmentUiModel?.let { currentThreadAdapter?.notifyAttachmentChanged(it) }
    }

    open fun getVideoCount(): Int = 0

    open fun getImageCount(): Int = 0

    abstract fun getPostTitle(): Int

    open fun performModifyBottomForMemoryLow(binding: ArticleRichBaseBinding) = Unit

    /** Runs [action] once the editor's view has handled what is pending. */
    fun runDelayed(action: () -> Unit) {
        view?.post(action)
    }

    fun showOrHideToolTips(binding: ArticleRichBaseBinding, key: String, tips: String) = handleToolTips(binding, key, tips, 0)

    /** Leaves [margin] under the list (a panel over its bottom), 0 for none. */
    fun modifyRecycleViewMarginBottomForSpecial(binding: ArticleRichBaseBinding, margin: Int) {
        val params = binding.rvList.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.bottomMargin = margin
        binding.rvList.layoutParams = params
    }

    /** Runs [action] once the soft input is hidden. */
    fun runAfterKeyboardHidden(binding: ArticleRichBaseBinding, action: () -> Unit) = performPostAction(binding, action)

    /** Keeps what the editor needs after the process was killed; the editors add their own. */
    open fun cacheDataForMemoryLow(outState: Bundle, viewModel: PublishArticleViewModel?) = Unit

    open fun restoreDataForMemoryLow(savedInstanceState: Bundle, viewModel: PublishArticleViewModel?) = Unit

    // The rich (article) editor's members: its float tool panel, feature list and hidden part.

    /** Whether the editor shows the rich tool bar in place of the moment's tool row. */
    open fun hasDisplayRichToolBar(): Boolean = false

    /** The editor's post helper as the article editor names it. */
    val commonPostHelper: BasePostFragment<VM> get() = this

    /** Whether the soft input is up over the editor. */
    fun isSoftInputShown(): Boolean =
        view?.let { ViewCompat.getRootWindowInsets(it)?.isVisible(WindowInsetsCompat.Type.ime()) } == true

    /** The post button follows what is written. */
    fun refreshPublishState(binding: ArticleRichBaseBinding) = updatePostPreviewBtnUiState(binding)

    /** The feature list the tool bar's "more" opens (cover, hidden part, settings). */
    var featureExtendAdapter: FeatureExtendAdapter? = null

    /** Shows the feature list over the panel, or hides it again. */
    override fun openFeatureExtends() {
        val binding = mBinding ?: return
        val list = getFeatureExtendsRV(binding) ?: return
        if (list.adapter == null) {
            featureExtendAdapter = FeatureExtendAdapter(generateFeatureList(), ::onFeatureClicked)
            list.adapter = featureExtendAdapter
        }
        list.isVisible = !list.isVisible
    }

    /** A feature of the list was tapped: 1 opens the cover sheet, 2 toggles the hidden part, 3 opens the post settings. */
    open fun onFeatureClicked(item: BottomFeatureItem) {
        if (item.id == 1) showCoverSheet()
        if (item.id == 2) hiddenOrUnhiddenContent()
        if (item.id == 3) showSettingsPanel()
    }

    /** The post settings panel (E8, SettingsPanelFragment by its route) over the editor; its switches set the post's settings. */
    private fun showSettingsPanel() {
        mBinding?.let { initActionsIntercept(it) }
        currentBottomSheetDialogHelper?.show(childFragmentManager, RouteBuilder.build("SettingsPanelFragment").createFragment() as COUIPanelFragment)
    }

    /** The cover picker over the editor, as ThreadPublishPresenter.showThreadSheet opens it. */
    private fun showCoverSheet() {
        mBinding?.let { initActionsIntercept(it) }
        val coverFragment = CoverEditorFragment.newInstance(viewModel.getThreadsCoverInfoSet())
        coverFragment.setOnCoverSelected { info -> viewModel.draftCoverInfo = info }
        currentBottomSheetDialogHelper?.show(childFragmentManager, coverFragment)
    }

    /** Closes the feature list before an action; [hideSoftInput] also hides the soft input. */
    fun initActionsIntercept(binding: ArticleRichBaseBinding, hideSoftInput: Boolean = true) {
        getFeatureExtendsRV(binding)?.isVisible = false
        if (hideSoftInput) KeyboardUtils.hideSoftKeyboard(requireContext(), binding.root)
    }

    /** Brings the focused row into view. */
    fun scrollToFocusItemForRecycleView(binding: ArticleRichBaseBinding, smooth: Boolean) {
        val position = viewModel.itemAdapter.getFocusInfo().position
        if (position < 0) return
        if (smooth) binding.rvList.smoothScrollToPosition(position) else binding.rvList.scrollToPosition(position)
    }

    /** A divider row at the caret. */
    override fun insertDivider() {
        PublisherItemsInsertUtils.insertBlankItem(viewModel.publishMode, viewModel.draftContent, viewModel.threadItems, viewModel.itemAdapter)
        currentThreadAdapter?.notifyDataSetChanged()
    }

    open fun hideFontFloatToolPanel() = Unit

    open fun getFeatureExtendsRV(binding: ArticleRichBaseBinding): RecyclerView? = binding.bottomPanel.rvFeature

    open fun getFloatPanelView(binding: ArticleRichBaseBinding): ViewGroup? = null

    open fun getFloatPanelDefaultBottomMargin(): Int = 0

    /** The topics row of the rich tool bar. */
    open fun setTopicExtendParams(binding: ArticleRichBaseBinding) = Unit

    /** The topics row's controller and its list (the article editor sets them up). */
    var publisherTopicHelper: TopicPanelController? = null

    val topicSelectAdapter by lazy { SelectedTopicAdapter(viewModel) }

    /** A topic was added or removed in the topics row: the '#' typed to start it goes with it. */
    fun handleDeleteTopicSpecialFlag(binding: ArticleRichBaseBinding, add: Boolean) {
        val edit = binding.rvList.findFocus() as? EditText ?: return
        val end = edit.selectionStart
        if (add && end > 0 && edit.text[end - 1] == '#') edit.text.delete(end - 1, end)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        cacheDataForMemoryLow(outState, viewModel)
    }
}

/** [BasePostFragment] under the names the poll and article editors use. */
typealias BasePublishFragment<VM> = BasePostFragment<VM>
typealias BaseRichPublishFragment<VM> = BasePostFragment<VM>

/** The editor's binding ([ArticleRichBaseBinding], fragment_common_post) under the poll editor's name. */
typealias PublishPollBinding = ArticleRichBaseBinding
