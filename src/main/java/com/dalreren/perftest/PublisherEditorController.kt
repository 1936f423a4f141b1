/*
 * Connects a rich-text publishing screen's RecyclerView editor to its PostCallback and view model.
 * bindPublisher stores the callback, then builds a PublisherFormController whose lambdas route
 * editor events back into this class's private helpers. It also configures the thread adapter,
 * attaches it to the list and adds a scroll listener. Those helpers read the postCallback field
 * when they run rather than a captured copy, so they act on whatever the latest bindPublisher
 * stored and do nothing while it is null. Deleting media and picking a circle are gated through
 * performPostAction before any dialog or panel opens.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.text.Editable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.panel.COUIPanelFragment
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.model.entity.ThreadLoadParams
import com.oplus.community.resources.R
import com.oplus.richtext.editor.view.ArticleRichEditText

/**
 * Editor interaction bridge between the publisher callbacks and the rich editor list.
 */
class PublisherEditorController {

    /**
     * Set by each bindPublisher call, including to null; the helpers below reach the adapter,
     * activity and dialogs through it.
     */
    private var postCallback: PostCallback? = null

    /**
     * 初始化编辑器列表及其回调
     */
    fun bindPublisher(
        binding: ArticleRichBaseBinding,
        commonPostCallback: PostCallback?,
        videoActionListener: VideoActionListener?,
        hasShowSoftInput: (() -> Boolean)?,
        insertUserCallback: (() -> Unit)?,
        insertTopicCallback: ((Boolean) -> Unit)?,
        hasDisplayContentLimitCallback: (() -> Boolean)?,
        handleDeleteMediaCallback: ((index: Int, item: BaseCommentItem) -> Unit)?,
    ) {
        // Stored before the null check, so binding with null clears any earlier callback and turns
        // later editor events into no-ops.
        postCallback = commonPostCallback
        if (commonPostCallback == null) return
        // Without a view model nothing is wired, although the callback is still kept.
        commonPostCallback.currentViewModel?.let { viewModel ->
            viewModel.callbackManager = createEditorFactory(
                binding,
                viewModel,
                videoActionListener,
                insertUserCallback,
                insertTopicCallback,
                hasDisplayContentLimitCallback,
                handleDeleteMediaCallback = handleDeleteMediaCallback,
            )

            // callbackManager and softInputHandler must both be set before configure, which reads
            // them from the view model.
            viewModel.softInputHandler = commonPostCallback.initSoftInputFocusHandler(binding)

            commonPostCallback.initExtendParams(binding)

            // The list and lifecycle owner are passed as lambdas, so the adapter gets the current
            // threadItems and owner each time instead of a snapshot.
            commonPostCallback.currentThreadAdapter?.configure(
                threadType = viewModel.publishMode,
                contentHints = viewModel.draftContent,
                callbackManager = viewModel.callbackManager,
                softInputFocusHandler = viewModel.softInputHandler,
                attachmentPickerHandler = viewModel.attachmentHandler,
                callArticleDataList = { viewModel.threadItems },
                callOwner = { commonPostCallback.currentLifecycleOwner },
            )

            binding.rvList.adapter = commonPostCallback.currentThreadAdapter
            RecyclerViewUtils.applyDefaults(binding.rvList)
            // Set after applyDefaults, so this null is what remains whatever that call assigns.
            binding.rvList.itemAnimator = null

            // Each bind adds one more listener; none is removed here.
            binding.rvList.addOnScrollListener(
                ScrollCollapseListener(
                    postCallback = commonPostCallback,
                    hasShowSoftInput = hasShowSoftInput,
                    binding = binding,
                )
            )
        }
    }

    private fun createEditorFactory(
        binding: ArticleRichBaseBinding,
        viewModel: PublishArticleViewModel,
        videoActionListener: VideoActionListener?,
        insertUserCallback: (() -> Unit)?,
        insertTopicCallback: ((Boolean) -> Unit)?,
        hasDisplayContentLimitCallback: (() -> Boolean)?,
        handleDeleteMediaCallback: ((index: Int, item: BaseCommentItem) -> Unit)?,
    ): PublisherFormController {
        // The helpers take this instance as a controller parameter, so they read its postCallback
        // field at call time.
        val context = this
        // Every entry is a lambda that runs when the form controller calls it, so the thread id,
        // edit state and panel state are read fresh each time. insertTopic always passes true, and
        // the sticker params come from getStickerLimitState.
        return PublisherFormController.create(
            attachmentPickerHandler = viewModel.attachmentHandler,
            richTextRecyclerView = binding.rvList,
            publisherFocusInfoHelper = viewModel.itemAdapter,
            publisherDeleteHelper = viewModel.itemRemovalHelper,
            contentLimitTipsHelper = viewModel.mediaTracker,
            videoActionListener = videoActionListener,
            threadIdProvider = { getDraftId(viewModel) },
            isEditThread = { isEditable(viewModel) },
            collapseToolBar = { collapseToolBarSafely(context, binding) },
            callUpdateItemViewMiniHeight = { editText, position ->
                onTextInserted(
                    viewModel,
                    binding,
                    context,
                    editText,
                    position)
            },
            showSelectCircleDialog = { pair ->
                onCircleSelected(context, binding, pair)
            },
            setPostOrPreviewEnable = {
                refreshPreviewButton(context, binding)
            },
            handleInsertUser = {
                invokeInsertUser(insertUserCallback)
            },
            handleInsertTopic = {
                invokeInsertTopic(insertTopicCallback)
            },
            isRichTextPanelShow = { isRichTextPanelShown(context) },
            scaleImageCallback = { item -> onItemToggled(context, item) },
            showDeleteDialogCallback = { view, item ->
                showDeleteMediaDialog(context, binding, handleDeleteMediaCallback, viewModel, view, item)
            },
            updateContentCount = { action, editText ->
                context.onEditorTextChanged(binding, hasDisplayContentLimitCallback, action, editText)
            },
            getInsertedImageStickerParams = {
                getStickerLimitState(context)
            },
            displayRichTextToolBarCallback = { isRichEditor ->
                showFeatureTips(context, binding, isRichEditor)
            },
        )
    }

    private fun getDraftId(viewModel: PublishArticleViewModel): Long = viewModel.currentThreadId

    private fun isEditable(viewModel: PublishArticleViewModel): Boolean = viewModel.isEditing

    /**
     * Neither the action code nor the edited text is used; every content change simply recomputes
     * the length hint.
     */
    private fun onEditorTextChanged(binding: ArticleRichBaseBinding, hasDisplayContentLimitCallback :(() -> Boolean)?, postCallbackId: Int, editText: Editable?) {
        updateContentLimitHint(binding, hasDisplayContentLimitCallback)
    }

    private fun getStickerLimitState(controller: PublisherEditorController): Pair<Int, Int> {
        // Only the start of the visible range is kept. With pollIndexRange (2, 5) and a sticker
        // limit of 9 the result is (2, 9); with no callback both parts are 0.
        val (start, _) = controller.getVisibleRange()
        return start to (controller.postCallback?.getStickerImageLimitCount() ?: 0)
    }

    private fun showFeatureTips(controller: PublisherEditorController, binding: ArticleRichBaseBinding, isRichEditor: Boolean) {
        // Tips appear only for the rich editor; with no activity, showTips still runs with blank
        // text under the fixed key.
        if (isRichEditor) {
            controller.postCallback?.let {
                val tipContent = it.availableActivity?.getString(R.string.nova_community_feature_more_tips)
                    ?: ""
                it.showTips(binding, "key_publisher_feature_more_tips", tipContent)
            }
        }
    }

    private fun collapseToolBarSafely(controller: PublisherEditorController, binding: ArticleRichBaseBinding) {
        controller.postCallback?.collapseToolBar(binding)
    }

    private fun onTextInserted(
        viewModel: PublishArticleViewModel,
        binding: ArticleRichBaseBinding,
        controller: PublisherEditorController,
        editor: ArticleRichEditText,
        selectionStart: Int,
    ) {
        controller.applyEditorState(viewModel, binding, selectionStart, editor)
    }

    private fun onCircleSelected(
        controller: PublisherEditorController,
        binding: ArticleRichBaseBinding,
        params: Pair<Boolean, CircleInfoDTO?>
    ) {
        controller.showCircleSelectPanel(binding, params)
    }

    private fun refreshPreviewButton(controller: PublisherEditorController, binding: ArticleRichBaseBinding) {
        controller.postCallback?.updatePostPreviewBtnUiState(binding)
    }

    private fun invokeInsertUser(insertUserCallback: (() -> Unit)?) {
        insertUserCallback?.invoke()
    }

    private fun invokeInsertTopic(insertTopicCallback: ((Boolean) -> Unit)?) {
        // The topic callback is always invoked with true from this path.
        insertTopicCallback?.invoke(true)
    }

    /**
     * 是否展示了面板
     */
    private fun isRichTextPanelShown(controller: PublisherEditorController): Boolean {
        // Reports false when no callback is bound.
        return controller.postCallback?.isShowRichTextPanel() ?: false
    }

    private fun onItemToggled(controller: PublisherEditorController, item: BaseCommentItem) {
        controller.toggleItemState(item)
    }

    private fun showDeleteMediaDialog(
        controller: PublisherEditorController,
        binding: ArticleRichBaseBinding,
        handleDeleteMediaCallback: ((index: Int, item: BaseCommentItem) -> Unit)?,
        viewModel: PublishArticleViewModel,
        view: View,
        item: BaseCommentItem,
    ) {
        // The delete confirmation opens only through performPostAction, and only while a callback
        // is bound.
        controller.postCallback?.let {
            it.performPostAction(binding, actionRequest = {
                showDeleteConfirmDialog(it, view, handleDeleteMediaCallback, item, viewModel)
            })
        }
    }

    private fun showDeleteConfirmDialog(
        postCallback: PostCallback,
        view: View,
        handleDeleteMediaCallback: ((index: Int, item: BaseCommentItem) -> Unit)?,
        item: BaseCommentItem,
        viewModel: PublishArticleViewModel,
    ) {
        // Without a dialog helper no confirmation appears and nothing is deleted.
        postCallback.currentPostDialogHelper?.showDeleteConfirm(view) {
            deleteMediaItem(postCallback, handleDeleteMediaCallback, item, viewModel)
        }
    }

    private fun deleteMediaItem(
        postCallback: PostCallback,
        handleDeleteMediaCallback: ((index: Int, item: BaseCommentItem) -> Unit)?,
        item: BaseCommentItem,
        viewModel: PublishArticleViewModel,
    ) {
        // The item's index is looked up when the user confirms, not when the dialog opened. With
        // no adapter, neither the delete callback nor onMediaDeleted runs.
        postCallback.currentThreadAdapter?.let { adapter ->
            handleDeleteMediaCallback?.invoke(adapter.indexOfItem(item), item)
            // Runs after the delete callback, and also when that callback is null.
            viewModel.onMediaDeleted()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun toggleItemState(item: BaseCommentItem) {
        val adapter = postCallback?.currentThreadAdapter
        val obj = item.data
        if (obj is ImageAttachmentItem) {
            val shouldReduce = !obj.isReduced
            obj.isReduced = shouldReduce
            adapter?.notifyDataSetChanged()
        } else if (obj is EditablePollItem) {
            val dto = obj.pollData
            if (dto != null) {
                obj.isExpanded = !obj.isExpanded
                adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun updateContentLimitHint(binding: ArticleRichBaseBinding, hasDisplayContentLimitCallback :(() -> Boolean)?) {
        // A null callback counts as false, so the hint updates only when the caller opts in.
        if (hasDisplayContentLimitCallback?.invoke() != true) return

        val viewModel = postCallback?.currentViewModel ?: return
        // At most one flag is true, matching moment, article or poll mode; other modes pass all
        // three as false. A missing adapter or range leaves the hint unchanged.
        val threadCount = postCallback?.currentThreadAdapter?.getItemCountRange(
            viewModel.publishMode == ThreadLoadParams.TYPE_MOMENT,
            viewModel.publishMode == ThreadLoadParams.TYPE_ARTICLE,
            viewModel.publishMode == ThreadLoadParams.TYPE_POLL,
        ) ?: return

        val (current, max) = threadCount
        val countView = binding.header.tvContentLimit
        countView.text = formatContentCount(current, max)
        // Only a count above the maximum warns: 1001 of 1000 uses the warning color, and 1000 of
        // 1000 uses the hint color.
        val color = if (current > max) R.color.coui_common_warning_color else R.color.coui_common_hint_color
        // The text is always set, but the color changes only when an activity is available.
        postCallback?.availableActivity?.let {   countView.setTextColor(it.getColor(color)) }
    }

    private fun showCircleSelectPanel(
        binding: ArticleRichBaseBinding,
        params: Pair<Boolean, CircleInfoDTO?>
    ) {
        // The panel opens only through performPostAction, and nothing happens without a bound
        // callback.
        postCallback?.performPostAction(binding, actionRequest = {
            showCircleSelectFragment(params)
        })
    }

    private fun showCircleSelectFragment(params: Pair<Boolean, CircleInfoDTO?>) {

        /**
         * 显示圈子选择面板
         */
        val (isSameWithDraft, circle) = params
        // The single-circle panel is used only when the draft matches. Otherwise the list panel
        // lets the user pick a circle.
        // The chosen circle's own panel (CirclePanelFactory) is not in the build yet; the list
        // panel is reached by its route.
        val selectedCircleFragment: COUIPanelFragment? = null
        // With selectedCircleFragment null this always builds the routed panel; if the result is
        // not a COUIPanelFragment, the method returns without showing anything.
        val selectCircleFragment: COUIPanelFragment = selectedCircleFragment
            ?: RouteBuilder.build("CircleSelectListPanelFragment").createFragment() as? COUIPanelFragment ?: return

        postCallback?.run {
            // The panel needs both a child fragment manager and a bottom sheet helper; if either
            // is missing, nothing is shown.
            currentChildFragmentManager?.let {
                currentBottomSheetDialogHelper?.showPanel(it, selectCircleFragment)
            }
        }
    }

    private fun getVisibleRange(): Pair<Int, Int> {
        val start = 0
        // The adapter's pollIndexRange is returned as is, or (0, 0) when no adapter is reachable.
        val end = postCallback?.currentThreadAdapter?.pollIndexRange
        return if (end != null) {
            end
        } else {
            start to start
        }
    }

    private fun applyEditorState(
        viewModel: PublishArticleViewModel,
        binding: ArticleRichBaseBinding,
        position: Int,
        editText: ArticleRichEditText?,
    ) {
        // The adapter is read once here; the lambdas below query that instance lazily when
        // EditorStateHelper calls them.
        val adapter = this.postCallback?.currentThreadAdapter
        EditorStateHelper.handleEditorChanged(
            mode = viewModel.publishMode,
            position = position,
            editText = editText,
            richRecycler = binding.rvList,
            adapterReady = { isAdapterReady(adapter) },
            hasThreeItems = { hasThreeItems(adapter) },
            lastIndex = { getItemViewType(adapter) },
            itemHeightResolver = { index ->
                resolveItemOffset(adapter, binding, index)
            }
        )
    }

    /**
     * True only for exactly three items; false without an adapter.
     */
    private fun hasThreeItems(adapter: ThreadContentAdapter?): Boolean = adapter?.itemCount == 3

    /**
     * Returns the adapter's lastIndex, or 0 without an adapter; it feeds the lastIndex argument.
     */
    private fun getItemViewType(adapter: ThreadContentAdapter?): Int = adapter?.lastIndex ?: 0

    /**
     * Measures the item at index in the list, or gives 0 without an adapter.
     */
    private fun resolveItemOffset(
        adapter: ThreadContentAdapter?,
        binding: ArticleRichBaseBinding,
        index: Int,
    ): Int = adapter?.measureItemHeight(binding.rvList, index) ?: 0

    /**
     * False without an adapter.
     */
    private fun isAdapterReady(adapter: ThreadContentAdapter?): Boolean = adapter?.hasMultipleTypedItems ?: false

    /**
     * Collapses the toolbar when the user starts dragging the list while the soft keyboard is
     * showing.
     */
    private class ScrollCollapseListener(
        private val postCallback: PostCallback,
        private val hasShowSoftInput: (() -> Boolean)?,
        private val binding: ArticleRichBaseBinding,
    ) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Only the start of a drag matters; settling and idle states are ignored. A null
            // hasShowSoftInput means the toolbar never collapses here.
            if (newState != RecyclerView.SCROLL_STATE_DRAGGING) return
            if (hasShowSoftInput?.invoke() == true) {
                postCallback.collapseToolBar(binding)
            }
        }
    }
}
