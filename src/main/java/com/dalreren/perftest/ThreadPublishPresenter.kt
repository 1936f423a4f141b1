/*
 * Runs a thread-publishing screen: it keeps the host's PostCallback and ToolCallback, hands editor
 * work to seven helper objects (editor, media, topics, draft, stickers, mentions, links), and
 * turns publish, draft, pick and back-press events into view-model updates, toasts, dialogs and
 * navigation. bind must run before bindPublisher, because bind stores the callbacks that
 * bindPublisher passes to the helpers and that the other methods read. Until then, methods that
 * need a callback return early or skip their work. Publish results pass from onPublishResult
 * through handleThreadResult and handlePublishResult. For non-editing threads they end in
 * finishWithNavigation, which clears the draft last. onBackPressed and updateBackEnabled use the
 * same panel, editing and draft checks, and updateBackEnabled reports through
 * changeOnBackPressedCallback whether back should be intercepted.
 */
package com.dalreren.perftest

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.SlimUserInfo
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.community.model.entity.LocalAttachmentInfo
import com.oplus.community.model.entity.ThreadLoadParams
import com.oplus.community.model.entity.createThreadLoadState
import com.oplus.community.publisher.ui.entry.DraftResultDTO
import com.oplus.community.resources.R
import com.oplus.community.sticker.ui.entity.Sticker
import kotlinx.coroutines.CoroutineScope

/**
 * changeOnBackPressedCallback receives true when this screen should intercept back presses and
 * false when they should pass through; updateBackEnabled is its only caller.
 */
class ThreadPublishPresenter(
    private val changeOnBackPressedCallback: (Boolean) -> Unit
) {

    /**
     * Set by bind and read when each lambda here fires, not when the lambda is built; null until
     * bind runs.
     */
    private var postCallback: PostCallback? = null

    /**
     * Set by bind; bindCommonTool pushes it into the layout, and updateContentLimit asks it
     * whether a content count is shown at all.
     */
    private var toolCallback: ToolCallback? = null

    /**
     * When true, updateBackEnabled turns interception off whatever panels or drafts are present.
     */
    private var fullScreen = false
    /**
     * Only stored and returned through setExpanded and isExpanded; nothing else here reads it.
     */
    private var expanded = false
    /**
     * Written by the topic panel's visibility callback and read through a lambda given to the
     * editor controller, so the controller sees the current value on each read.
     */
    private var topicsShown = false

    private val attachmentManager = PublisherEditorController()
    private val mediaManager = MediaAttachmentHandler()
    private val topicsManager = TopicPanelBinder()
    private val draftManager = DraftManager()
    private val stickerManager = StickerPanelController()
    private val userMentionManager = ThreadReplyInputHelper()
    private val linkManager = LinkInsertHelper()

    /**
     * Draft body passed to the view model's isDraftRestoredFor checks in resetPublishState and
     * updateBackEnabled.
     */
    private fun getStateHolder(): DraftBody = draftManager.getDraftBody()

    /**
     * First setup step: stores both callbacks, clears the restored flag and registers media. It
     * then either restores from savedInstanceState or builds fresh thread items from the fragment
     * arguments. Hints and the dialog helper come last because they read the newly stored callback
     * and the loaded params.
     */
    fun bind(
        savedInstanceState: Bundle?,
        commonPostCallback: PostCallback,
        commonToolCallback: ToolCallback,
        addLinkCallback: ((Link, String) -> Boolean)?,
        generateCommonPostDialogHelperCallback: ((ThreadPublishDialogHelper) -> Unit)?,
        getDefaultFocusIndexCallback: (() -> Int)?
    ) {
        this.postCallback = commonPostCallback
        this.toolCallback = commonToolCallback

        val viewModel = commonPostCallback.getCurrentViewModel()
        viewModel.setDraftRestored(false)

        val shareFragment = commonPostCallback.getCurrentFragment()

        commonPostCallback.getCurrentInsertMediaHelper().registerMedia(shareFragment, false)

        // A non-null bundle means the fragment is being recreated, so the link fragment tagged
        // tag_add_link may already exist; its done callback is reattached and no new thread items
        // are built.
        if (savedInstanceState != null) {
            // Re-bind the link callback if fragment already exists
            val linkFrag = commonPostCallback.getCurrentChildFragmentManager()
                .findFragmentByTag("tag_add_link") as? ThreadAddLinkFragment
            linkFrag?.setDoneCallback(addLinkCallback)

            commonPostCallback.restoreDataForMemoryLow(savedInstanceState, viewModel)
        } else {
            // Null arguments or a missing key_article_transfer_params fall back to default params
            // inside parseLoadParams.
            val loadArgs = parseLoadParams(shareFragment.arguments)
            viewModel.setThreadItems(createThreadLoadState(loadArgs, false))

            // Focus falls back to index 0 when no callback is given.
            setDefaultFocusIndex(viewModel, getDefaultFocusIndexCallback)
        }

        val safeFrag = commonPostCallback.getAvailableActivity()
        // Must follow the callback assignment, since updateHints returns early without it; a null
        // activity leaves the title hint null.
        updateHints(safeFrag)

        // The dialog helper is built only when both an activity and the receiver exist.
        if (safeFrag != null && generateCommonPostDialogHelperCallback != null) {
            generateCommonPostDialogHelperCallback.invoke(ThreadPublishDialogHelper(safeFrag))
        }

        // The lambda repeats the default-focus step when the memory-low helper calls it, using the
        // same focus callback that was passed to bind.
        commonPostCallback.getCurrentDataMemoryLowHelper()
            .setup(commonPostCallback.getCurrentInsertMediaHelper()) {
                setDefaultFocusIndex(viewModel, getDefaultFocusIndexCallback)
            }
    }

    /**
     * Second setup step, called after bind. It wires each helper to the binding and the current
     * postCallback in this order, so helpers receive null if bind has not run yet.
     */
    fun bindPublisher(
        binding: PublishPollBinding,
        videoActionListener: VideoActionListener?,
        insertUserCallback: (() -> Unit)?,
        insertTopicCallback: ((Boolean) -> Unit)?,
        hasDisplayContentLimitCallback: (() -> Boolean)?,
        generateVideoHelperCallback: ((VideoHelper) -> Unit)?,
        generateTopicsAdapterCallback: ((TopicsAdapter) -> Unit)?
    ) {
        this.applyBoldText(binding.post)
        this.applyBoldText(binding.preview)

        userMentionManager.bind(postCallback)
        linkManager.bind(postCallback)

        mediaManager.bind(binding, postCallback, generateVideoHelperCallback)
        this.applyBoldTextAll(binding)

        this.setupAttachmentObservers()

        attachmentManager.bindPublisher(
            binding,
            postCallback,
            videoActionListener,
            { topicsShown },
            {
                // The inserting flag is raised first, so it is already set when the host callback
                // runs.
                userMentionManager.setInserting(true)
                insertUserCallback?.invoke()
            },
            insertTopicCallback,
            hasDisplayContentLimitCallback,
            { position, item -> mediaManager.insertMedia(position, item) }
        )

        // The visibility callback keeps topicsShown current for the editor controller's lambda
        // above.
        topicsManager.bind(
            binding,
            postCallback,
            generateTopicsAdapterCallback
        ) { isShown ->
            topicsShown = isShown
        }
        // Runs after the other helpers are bound; see bindCommonTool.
        this.bindCommonTool(binding)

        draftManager.setupDraftBinding(binding, postCallback)
        stickerManager.bind(postCallback)

        // Last step; needs the activity to size limits and to store the UI mode flag.
        this.updateLayoutSizes()
    }

    /**
     * With no activity the size values are left unchanged and the UI mode flag is stored as -1.
     */
    private fun updateLayoutSizes() {
        val commonFragment = postCallback?.getAvailableActivity()
        val viewModel = postCallback?.getCurrentViewModel()
        if (commonFragment != null) {
            viewModel?.setMaxImageCount(dpToPx(commonFragment, 30f))
            viewModel?.setPollOptionCount(dpToPx(commonFragment, 48f))
        }
        viewModel?.setCurrentUiModeFlag(if (commonFragment != null) getUiModeFlag(commonFragment) else -1)
    }

    /**
     * After the mention is inserted, the helper hands the binding back and the cursor is placed in
     * the focused editor.
     */
    fun bindUserInfo(binding: PublishPollBinding, userInfo: SlimUserInfo?) {
        userMentionManager.insertUser(binding, userInfo) {
            placeCursor(it)
        }
    }

    fun bindMediaPair(
        viewModelScope: CoroutineScope,
        binding: PublishPollBinding,
        mediaPair: Pair<ArrayList<ArticleBean>, ArrayList<ArticleBean>>?
    ) {
        mediaManager.loadMediaPair(viewModelScope, binding, mediaPair)
    }

    fun setAddLinkCallback(addLinkCallback: (Link, String) -> Boolean) {
        linkManager.setAddLinkCallback(addLinkCallback)
    }

    fun insertLink(binding: PublishPollBinding, link: Link?) {
        // Same cursor placement as for mentions, run after the link helper has inserted the link.
        linkManager.insertLink(binding, link) {
            placeCursor(it)
        }
    }

    fun onLocalAttachment(binding: PublishPollBinding, localAttachmentInfo: LocalAttachmentInfo?) {
        mediaManager.updateLocalAttachment(binding, localAttachmentInfo)
    }

    /**
     * Each Result state maps to the UI. Loading shows the loading dialog and Idle shows the
     * no-network toast. Success passes non-draft results on, and Failure dismisses loading and
     * picks a message from the exception text. A Success for a draft is ignored here, so the
     * loading dialog is left as it is.
     */
    fun onPublishResult(result: Result<ThreadResultInfo>) {
        when (result) {
            is Result.Success -> {
                if (!result.data.isDraft()) {
                    postCallback?.getCurrentPostDialogHelper()?.dismissLoading()
                    this.handleThreadResult(result.data)
                }
            }
            is Result.Idle -> {
                postCallback?.getAvailableActivity()?.let { safeFragment ->
                    showToast(safeFragment, R.string.no_network)
                }
            }
            is Result.Failure -> {
                postCallback?.getCurrentPostDialogHelper()?.dismissLoading()
                // The message is used as a key. key_join_circle_fail names the selected circle,
                // key_push_thread_fail shows the generic failure toast, and any other message goes
                // through showResultError, but only when an activity exists.
                val safeMsg = result.exception.message
                if (safeMsg == "key_join_circle_fail") {
                    val callback = postCallback
                    if (callback != null) {
                        val lifecycleFrag = callback.getAvailableActivity()
                        val viewModel = callback.getCurrentViewModel()
                        lifecycleFrag?.let { frag ->
                            val info = viewModel.getSelectedCircle()
                            showToastMessage(
                                frag,
                                frag.getString(
                                    R.string.publisher_post_thread_for_recommend_circle_fail_hint,
                                    info?.name
                                )
                            )
                        }
                    }
                } else if (safeMsg == "key_push_thread_fail") {
                    postCallback?.getAvailableActivity()?.let { safeFragment ->
                        showToast(
                            safeFragment,
                            R.string.nova_community_publisher_publish_failed
                        )
                    }
                } else {
                    if (postCallback?.getAvailableActivity() != null) {
                        showResultError(
                            result,
                            R.string.nova_community_publisher_publish_failed
                        )
                    }
                }
            }
            is Result.Loading -> {
                postCallback?.getCurrentPostDialogHelper()?.showLoading()
            }
        }
    }

    /**
     * Status codes are compared with PublishStatus ordinals, so reordering that enum changes which
     * branch runs. Success navigates and clears the draft, a failed audit only shows a toast and
     * keeps the draft, and auditing shows a toast and clears the draft. Any other status does
     * nothing.
     */
    private fun handleThreadResult(threadResultInfo: ThreadResultInfo) {
        val callback = postCallback ?: return
        val commonFragment = callback.getAvailableActivity()
        val viewModel = callback.getCurrentViewModel()
        val threadId = threadResultInfo.getThreadId()
        val statusCode = threadResultInfo.getStatus()

        if (statusCode == PublishStatus.POST_SUCCESS.ordinal) {
            this.handlePublishResult(threadResultInfo, viewModel, commonFragment, threadId)
        } else if (statusCode == PublishStatus.FAILED_AUDIT.ordinal) {
            commonFragment?.let {
                showToast(it, R.string.publisher_publish_post_audit_fail_tips)
            }
        } else if (statusCode == PublishStatus.POST_AUDITING.ordinal) {
            commonFragment?.let {
                showToast(it, R.string.publisher_publish_post_auditing_tips)
            }
            this.clearDraft()
        }
    }

    /**
     * Shows the success hint first, then picks the exit path in this order: editing, repost, new
     * thread, other. Editing posts the current thread id on event_edit_article and finishes the
     * activity without clearing the draft here; the other paths go through finishWithNavigation.
     */
    private fun handlePublishResult(
        threadResultInfo: ThreadResultInfo,
        viewModel: PostViewModel,
        commonFragment: FragmentActivity?,
        threadId: Long
    ) {
        this.showPublishSuccessHint(threadResultInfo)

        if (viewModel.isEditingThread()) {
            LiveDataBus.get("event_edit_article").post(viewModel.getCurrentThreadId())
            commonFragment?.finish()
        } else if (viewModel.isRepostType()) {
            // A repost exits without opening thread details but still clears the draft.
            this.finishWithNavigation(false, threadId)
        } else if (viewModel.isNewThreadType()) {
            // A new thread also schedules the delayed refresh event, which is set up before the
            // draft is cleared.
            this.finishWithNavigation(true, threadId) {
                this.scheduleFreshEvent()
            }
        } else {
            this.finishWithNavigation(true, threadId)
        }
    }

    /**
     * Posts to the main looper, so the refresh event goes out on the main thread 1000 ms after
     * this call, whatever thread makes it.
     */
    private fun scheduleFreshEvent() {
        Handler(Looper.getMainLooper()).postDelayed({
            this.sendFreshEvent()
        }, 1000L)
    }

    private fun sendFreshEvent() {
        LiveDataBus.get("event_post_article_fresh").post("")
    }

    /**
     * The order is fixed: optional navigation to thread details, then the extra callback, then
     * clearing the draft. With hasJumpToThreadDetails false only the last two run, and navigation
     * is skipped without notice when no activity is available.
     */
    private fun finishWithNavigation(
        hasJumpToThreadDetails: Boolean,
        articleId: Long,
        extendCallback: (() -> Unit)? = null
    ) {
        if (hasJumpToThreadDetails) {
            val callback = postCallback
            if (callback != null) {
                val availableActivity = callback.getAvailableActivity()
                val viewModel = callback.getCurrentViewModel()
                if (availableActivity != null) {
                    ThreadNavigator.openThreadDetails(availableActivity, articleId, viewModel.getStoredThreadId(), true)
                }
            }
        }
        extendCallback?.invoke()
        clearDraft()
    }

    /**
     * A recommended-circle result shows a hint naming the selected circle, passing a null name if
     * none is selected. Any other result logs the success analytics event and shows the generic
     * success text. Nothing is shown without an activity.
     */
    private fun showPublishSuccessHint(threadResultInfo: ThreadResultInfo) {
        val callback = postCallback ?: return
        val safeFragment = callback.getAvailableActivity()
        val viewModel = callback.getCurrentViewModel()
        safeFragment?.let { context ->
            val message = if (threadResultInfo.isRecommendCircle()) {
                val circleInfo = viewModel.getSelectedCircle()
                context.getString(
                    R.string.publisher_post_thread_for_recommend_circle_success_hint,
                    circleInfo?.name
                )
            } else {
                Analytics.logEvent(
                    "logEventPublishNewThreadsSuccess",
                    "screen_name" to viewModel.getCategoryName(true),
                    "thread_category" to viewModel.getCategoryName(false),
                    "thread_id" to threadResultInfo.getThreadId(),
                    "circle_id" to viewModel.getCircleInfoLiveData().value?.id,
                    "circle_name" to viewModel.getCircleInfoLiveData().value?.name,
                    "topic" to viewModel.joinTopicNames()
                )
                context.getString(R.string.nova_community_publisher_publish_success)
            }

            showToastMessage(context, message)
        }
    }

    /**
     * Handles only original-thread posts. Picked media and a pending memory-low camera capture are
     * added unless the post is a draft. memoryLowData is then cleared and the thread items are
     * rebuilt, so that data is used only once.
     */
    fun onPickResult(binding: PublishPollBinding, pickResult: PickResult?) {
        val viewModel = postCallback?.getCurrentViewModel()
        if (viewModel != null && viewModel.isOriginalThreadType()) {
            if (pickResult != null && !viewModel.isDraftType()) {
                postCallback?.addMediasToList(binding, false, pickResult.getMediaList())
            }

            val insertHelper = postCallback?.getCurrentInsertMediaHelper()
            // The capture is inserted with isFromCapture false, and each resulting local image
            // goes through handleLocalImage.
            if (insertHelper != null && insertHelper.hasCaptureImageForMemoryLow && !viewModel.isDraftType()) {
                insertHelper.captureImageUriForMemoryLow?.let { uri ->
                    insertHelper.insertImagesToList(arrayListOf(uri), isFromCapture = false) { localInfo ->
                        this.handleLocalImage(binding, localInfo)
                    }
                }
            }

            val state = viewModel.getLoadParams()
            // Cleared before the rebuild so the new thread-item state no longer carries memory-low
            // data.
            state.threadLoadParams.memoryLowData = null
            viewModel.setThreadItems(createThreadLoadState(state.threadLoadParams, state.isDraft))
        }
    }

    /**
     * The image is handled before the preview button state is refreshed, so the button reflects
     * the new image.
     */
    private fun handleLocalImage(
        binding: PublishPollBinding,
        localAttachmentInfo: LocalAttachmentInfo
    ) {
        postCallback?.handleSingleLocalImage(binding, localAttachmentInfo)
        postCallback?.updatePostPreviewBtnUiState(binding)
    }

    fun handleDraftResult(result: Result<DraftResultDTO>) {
        draftManager.handleDraftResult(result)
    }

    /**
     * Returns early without a callback or an activity. PublishChecker gets lambdas to scroll the
     * list to a given index, check the item-count limit, read the sticker limit state and clear
     * stickers. The poll-option and publish analytics are logged only when it returns true.
     */
    fun onPublishClick(binding: PublishPollBinding) {
        val callback = postCallback ?: return
        val commonFragment = callback.getAvailableActivity() ?: return
        val viewModel = callback.getCurrentViewModel()
        if (PublishChecker.checkBeforePublish(
                commonFragment,
                viewModel.isEditingThread(),
                viewModel.getStoredThreadId(),
                viewModel.getDraftContent(),
                { index -> binding.recyclerView.scrollToPosition(index) },
                { this.isStickerLimitExceeded() },
                { getStickerLimitState(callback) },
                { this.clearStickers() }
            )
        ) {
            viewModel.logDeletePollOption()
            Analytics.logEvent(
                "logEventPublishNewThreadsPublish",
                "screen_name" to viewModel.getCategoryName(true),
                "thread_category" to viewModel.getCategoryName(false),
                "action" to "publish",
                "threads_source" to viewModel.getThreadsCoverInfoSet()
            )
        }
    }

    /**
     * Compares the adapter's current item count with its maximum for the current post type. A
     * range of (12, 10) gives true and (10, 10) gives false; a missing callback or adapter gives
     * false.
     */
    fun isStickerLimitExceeded(): Boolean {
        val callback = postCallback ?: return false
        val viewModel = callback.getCurrentViewModel()
        val adapter = callback.getCurrentThreadAdapter()
        val range = adapter?.getItemCountRange(
            viewModel.isMomentType(),
            viewModel.isArticleType(),
            viewModel.isFavoriteType()
        )
        return range != null && range.first > range.second
    }

    /**
     * Pairs whether the first sticker count exceeds the host's limit with the second count. Counts
     * (5, 3) with a limit of 4 give (true, 3); a count equal to the limit gives false.
     */
    private fun getStickerLimitState(callback: PostCallback): Pair<Boolean, Int> {
        val counts = getStickerCounts()
        return (counts.first > callback.getStickerImageLimitCount()) to counts.second
    }

    /**
     * Acts only when the item adapter already has a focus set. It moves focus to index 1 or 2
     * depending on the stored thread id, then shows the cursor and requests focus on the focused
     * edit text, skipping either step if it is already in place.
     */
    private fun placeCursor(binding: PublishPollBinding) {
        val callback = postCallback ?: return
        val viewModel = callback.getCurrentViewModel()
        if (viewModel.getItemAdapter().isFocusSet) {
            viewModel.getItemAdapter().setFocusIndex(
                if (viewModel.getStoredThreadId() == 2) 1 else 2,
                0,
                0
            )
            val focusView = callback.getCurrentEditTextForFocus(binding)
            focusView?.let { view ->
                if (!view.isCursorVisible) {
                    view.isCursorVisible = true
                }
                if (!view.hasFocus()) {
                    view.requestFocus()
                }
            }
        }
    }

    fun isStickerPanelShown(binding: PublishPollBinding): Boolean {
        return stickerManager.isPanelShown(binding)
    }

    private fun flushDraft() {
        this.draftManager.flushDraft()
    }

    private fun saveDraft() {
        this.draftManager.saveDraft()
    }

    private fun clearDraft() {
        this.draftManager.clearDraft()
    }

    /**
     * Fake bold makes the Paint draw strokes heavier without switching to a bold typeface.
     */
    private fun applyBoldText(textView: TextView) {
        textView.paint.isFakeBoldText = true
    }

    /**
     * Binds the sticker panel to the current fragment. On each page change the focused edit text
     * is detached and then attached again, so the panel ends up tied to whichever editor has focus
     * at that moment, and picked stickers reach selectSticker.
     */
    private fun applyBoldTextAll(binding: PublishPollBinding) {
        val callback = postCallback ?: return
        val stickerPanelView = callback.getStickerPanelView(binding)
        stickerPanelView.bindFragment(callback.getCurrentFragment())
        stickerPanelView.setOnPageSelected {
            val focusView = callback.getCurrentEditTextForFocus(binding)
            if (focusView != null) {
                stickerPanelView.detachEditText(focusView)
                stickerPanelView.attachEditText(focusView) { sticker ->
                    this.selectSticker(sticker)
                }
            }
        }
    }

    /**
     * The focus index comes from the callback, or 0 without one; the other two arguments are
     * always 0.
     */
    private fun setDefaultFocusIndex(
        viewModel: PostViewModel,
        getDefaultFocusIndexCallback: (() -> Int)?
    ) {
        viewModel.getItemAdapter().setFocusIndex(
            if (getDefaultFocusIndexCallback != null) getDefaultFocusIndexCallback() else 0,
            0,
            0
        )
    }

    /**
     * Writes the title and content hints into the view model's load params in place. Reposts use
     * the ideas hints for both fields. Other posts use the article title hint and take the content
     * hint from the global setting info, which stays null when that info is missing.
     */
    private fun updateHints(context: FragmentActivity?) {
        val callback = postCallback ?: return
        val viewModel = callback.getCurrentViewModel() ?: return

        val list = viewModel.getLoadParams()
        list.threadLoadParams.titleHint = context?.getString(
            if (viewModel.isRepostType()) R.string.nova_community_publisher_article_js_ideas_title_hint
            else R.string.nova_community_publisher_article_title_hint
        )
        list.threadLoadParams.contentHint =
            if (viewModel.isRepostType()) {
                context?.getString(R.string.nova_community_publisher_article_js_ideas_content_hint)
            } else {
                postCallback?.getCurrentGlobalSettingInfo()?.let { globalSettingInfo ->
                    getApiUrl(globalSettingInfo)
                }
            }
    }

    /**
     * executePendingBindings applies the new variable immediately instead of waiting for the next
     * frame; with no tool callback nothing is set.
     */
    private fun bindCommonTool(binding: PublishPollBinding) {
        toolCallback?.let { commonHelper ->
            binding.setVariable(PropertyIds.commonToolCallback, commonHelper)
            binding.executePendingBindings()
        }
    }

    /**
     * The observer's lambdas read postCallback when they fire, and the observer is registered only
     * while a callback exists. The attachment handler ignores removals. For retries it resets the
     * upload state and logs before uploading, so the upload starts from a reset state.
     */
    private fun setupAttachmentObservers() {
        val commonAttachmentObserver =
            CoverAttachmentObserver(
                { attachmentInfo ->
                    this@ThreadPublishPresenter.postCallback?.updateProgressForAttachment(
                        attachmentInfo
                    )
                },
                { uploadSuccess, attachmentInfo ->
                    this@ThreadPublishPresenter.postCallback?.uploadResultStateForAttachment(
                        uploadSuccess,
                        attachmentInfo
                    )
                })

        postCallback?.let { callback ->
            commonAttachmentObserver.observe(callback.getCurrentLifecycleOwner())
        }

        val viewModel = this@ThreadPublishPresenter.postCallback?.getCurrentViewModel()
        viewModel?.setAttachmentHandler(object : AttachmentActionListener {
            override fun onAttachmentRemove(attachmentUiModel: AttachmentUiModel) {
                // No-op
            }

            override fun onAttachmentUpload(
                isUploadAgain: Boolean,
                attachment: AttachmentUiModel
            ) {
                if (isUploadAgain) {
                    attachment.resetUploadState()
                    viewModel.logUploadGalleryAgain()
                }
                this@ThreadPublishPresenter.postCallback?.let { safeFragment2 ->
                    safeFragment2.getCurrentUploadAttachmentActionManager()?.uploadAttachment(attachment)
                }
            }
        })
    }

    fun setupStickerPanel(binding: PublishPollBinding) {
        stickerManager.showStickers(binding)
        // Showing the sticker panel changes back handling, so the back state is recomputed right
        // after.
        updateBackEnabled(binding)
    }

    fun getStickerCounts(): Pair<Int, Int> {
        return stickerManager.getStickerCounts()
    }

    fun hideStickers(binding: PublishPollBinding) {
        stickerManager.hideStickers(binding)
        // Hiding the panel likewise needs the back state recomputed.
        updateBackEnabled(binding)
    }

    /**
     * Always logs deleted images. The draft is flushed and pending draft work cancelled only when
     * the view model reports the draft as restored for the current draft body.
     */
    fun resetPublishState() {
        postCallback?.getCurrentViewModel()?.logDeleteImages()
        postCallback?.getCurrentViewModel()?.let { viewModel ->
            if (viewModel.isDraftRestoredFor(getStateHolder())) {
                this.flushDraft()
                this.cancelPendingDraft()
            }
        }
    }

    /**
     * The post button uses the activated state and the preview button the selected state for the
     * same flag.
     */
    fun setSelectedState(binding: PublishPollBinding, isSelected: Boolean) {
        binding.post.isActivated = isSelected
        binding.preview.isSelected = isSelected
    }

    fun clearStickers() {
        stickerManager.clearStickers()
    }

    fun isTopicsShown(): Boolean {
        return topicsShown
    }

    /**
     * Returns false without a callback or an activity; otherwise the answer comes from
     * isLargeLayoutConfigured with the stored UI mode flag.
     */
    fun isNightMode(): Boolean {
        val callback = postCallback ?: return false
        val safeFragment = callback.getAvailableActivity() ?: return false
        return isLargeLayoutConfigured(safeFragment, callback.getCurrentViewModel().getCurrentUiModeFlag())
    }

    /**
     * Runs only when a tool callback exists and reports a display limit. The count text is set
     * whenever a range exists, but its colour only when an activity exists. For example, 105 of
     * 100 uses the warning colour and 100 of 100 the hint colour.
     */
    fun updateContentLimit(binding: PublishPollBinding) {
        val safeHelper = toolCallback
        if (safeHelper == null || !safeHelper.hasDisplayContentLimit()) {
            return
        }
        val viewModel = postCallback?.getCurrentViewModel()
        val adapter = postCallback?.getCurrentThreadAdapter()
        val range = adapter?.getItemCountRange(
            viewModel?.isMomentType() ?: false,
            viewModel?.isArticleType() ?: false,
            viewModel?.isFavoriteType() ?: false
        )
        if (range != null) {
            val currentCount = range.first
            val maxCount = range.second
            val countText = binding.toolbar.contentCount
            countText.text = formatCountRange(currentCount, maxCount)
            val colorId = if (currentCount > maxCount) {
                R.color.coui_common_warning_color
            } else {
                R.color.coui_common_hint_color
            }

            postCallback?.let { safeFragment ->
                val activity = safeFragment.getAvailableActivity()
                activity?.let { commonFragment ->
                    countText.setTextColor(getColor(commonFragment, colorId))
                }
            }
        }
    }

    private fun cancelPendingDraft() {
        draftManager.cancelPendingDraft()
    }

    private fun selectSticker(sticker: Sticker) {
        val viewModel = postCallback?.getCurrentViewModel()
        viewModel?.logInsertSticker(sticker)
    }

    /**
     * Handles back in priority order: close the feature-extends panel, then close the sticker
     * panel. Next it shows the edit-exit dialog when editing, or offers the save-draft dialog for
     * a dirty draft. Otherwise it logs deleted images and finishes. Each press handles only one
     * level.
     */
    fun onBackPressed(binding: PublishPollBinding) {
        val callback = postCallback
        if (callback != null && callback.isShowedFeatureExtendsRV(binding)) {
            postCallback?.hideFeatureExtends(binding)
            // The bottom margin is reset to 0 only after a delay, once the feature-extends panel
            // has been asked to hide.
            postCallback?.runDelayed {
                postCallback?.modifyRecycleViewMarginBottomForSpecial(binding, 0)
            }
        } else {
            if (isStickerPanelShown(binding)) {
                hideStickers(binding)
            } else {
                val temp = postCallback?.getCurrentViewModel()
                if (temp != null && temp.isEditingThread()) {
                    postCallback?.getCurrentPostDialogHelper()?.showEditExitDialog()
                } else {
                    if (this.isDraftDirty()) {
                        val viewModel = postCallback?.getCurrentViewModel()
                        val commonPostDialogHelper =
                            postCallback?.getCurrentPostDialogHelper()
                        if (commonPostDialogHelper != null) {
                            // Both choices flush first; the first then saves the draft and the
                            // second cancels pending draft work. Without a dialog helper, a dirty
                            // draft leaves the screen open.
                            commonPostDialogHelper.showSaveDraftDialog(
                                viewModel?.isAllowedComment() ?: false,
                                viewModel?.getPostType() ?: 0,
                                viewModel?.getCategoryName(true) ?: "",
                                {
                                    this.flushDraft()
                                    this.saveDraft()
                                },
                                {
                                    this.flushDraft()
                                    this.cancelPendingDraft()
                                })
                        }
                    } else {
                        postCallback?.let {
                            it.getCurrentViewModel().logDeleteImages()
                            it.getAvailableActivity()?.finish()
                        }
                    }
                }
            }
        }
    }

    private fun isDraftDirty(): Boolean {
        return draftManager.isDraftDirty()
    }

    /**
     * Full screen turns interception off in updateBackEnabled, so the back state is recomputed at
     * once.
     */
    fun setFullScreen(
        binding: PublishPollBinding, isFullScreen: Boolean
    ) {
        this.fullScreen = isFullScreen
        updateBackEnabled(binding)
    }

    /**
     * Closes the feature-extends panel before opening the cover editor. A selected cover is stored
     * on the view model and back handling is recomputed; the lambda given to showDialog resets the
     * list's bottom margin to 0.
     */
    fun showThreadSheet(binding: PublishPollBinding) {
        val callback = postCallback ?: return
        callback.hideFeatureExtends(binding)
        val viewModel = callback.getCurrentViewModel()
        val coverFragment = CoverEditorFragment.newInstance(viewModel.getDraftState())
        coverFragment.setOnCoverSelected { info ->
            viewModel.setCoverInfo(info)
            updateBackEnabled(binding)
        }

        callback.getCurrentBottomSheetDialogHelper().showDialog(
            callback.getCurrentChildFragmentManager(),
            coverFragment
        ) {
            callback.modifyRecycleViewMarginBottomForSpecial(binding, 0)
        }
    }

    fun setExpanded(expandedValue: Boolean) {
        this.expanded = expandedValue
    }

    fun isExpanded(): Boolean {
        return expanded
    }

    /**
     * Full screen overrides every other flag and passes false. For example, with no panel open and
     * no thread being edited, a dirty draft that was not restored gives true, while the same draft
     * marked as restored gives false.
     */
    fun updateBackEnabled(binding: PublishPollBinding) {
        val showedFeatureExtendsRV = postCallback?.isShowedFeatureExtendsRV(binding) == true
        val stickerPanelShown = isStickerPanelShown(binding)
        val isEditingThread = postCallback?.getCurrentViewModel()?.isEditingThread() == true
        val draftRestored = postCallback?.getCurrentViewModel()?.isDraftRestoredFor(getStateHolder()) == true
        val draftDirty = isDraftDirty()
        if (fullScreen) {
            changeOnBackPressedCallback(false)
            return
        }
        // Back is intercepted while a panel is open, a thread is being edited or an unsaved draft exists
        changeOnBackPressedCallback(
            showedFeatureExtendsRV || stickerPanelShown || isEditingThread || (draftDirty && !draftRestored)
        )
    }

    /**
     * The class-typed getParcelable exists from API 33, so older versions use the generic form. A
     * null bundle or missing value falls back to the default params.
     */
    private fun parseLoadParams(bundle: Bundle?): ThreadLoadParams {
        val loadParams = if (Build.VERSION.SDK_INT >= 33) {
            bundle?.getParcelable(
                "key_article_transfer_params",
                ThreadLoadParams::class.java
            )
        } else {
            bundle?.getParcelable<ThreadLoadParams>("key_article_transfer_params")
        }
        return loadParams ?: ThreadLoadParams.createDefault(2)
    }
}
