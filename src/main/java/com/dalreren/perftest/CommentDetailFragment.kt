/*
 * Shows one root comment with its replies and handles every action taken on them. In onCreate,
 * initData copies the launching intent into the fragment-owned detailViewModel. onViewInflated
 * then builds two list adapters joined by an AdapterHelper, hands them to a
 * CommentDetailController, registers observers and starts the first load. Taps arrive through the
 * CommentActionHandler overrides and go to the view models. Results return as LiveData or
 * LiveDataBus events, which update the adapters, the CommentView input and one shared loading
 * dialog. circleCommonViewModel and commonViewModel are both scoped to the activity, so input
 * drafts, the reply target and vote or manage results are shared with other fragments there.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.coui.appcompat.panel.COUIPanelFragment
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.circle.R
import com.oplus.community.circle.ui.widget.CommentView
import com.oplus.community.common.entity.CommentAiAssistReferenceDTO
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.CommentDTO
import com.oplus.community.model.entity.CommentResultSet
import com.oplus.community.resources.R as ResR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The fragment passes itself as the CommentActionHandler to both adapters, the AI reference panel
 * and the quote panel, so their clicks come back to the overrides below.
 */
class CommentDetailFragment : BaseBindingFragment<CommentDetailBinding>(), CommentActionHandler {

    /**
     * Read only once, in setupCommentView, to get the comment length limit.
     */
    private val sessionHolder: SessionProvider = AppComponent.instance.globalPresenter
    private val detailViewModel: CommentDetailViewModel by viewModels()
    private val circleCommonViewModel: CircleCommonViewModel by activityViewModels()
    /**
     * Owned by the activity, like circleCommonViewModel, so vote, report, manage and translate
     * results posted by other screens of the same activity also reach the observers here.
     */
    private val commonViewModel: CommonViewModel by viewModels(ownerProducer = { requireActivity() })
    @get:JvmName("pageSessionOfPage")
    private val pageSession: PageSession by pageSession()
    private val createdTime = System.currentTimeMillis()
    /**
     * onReplyClicked ignores taps while this popup or featuredTips is showing.
     */
    private val mergedDiscussionTips = MergedTipsPopup()
    private val featuredTips = FeaturedTipsPopup()
    private val commentActions = CommentMenuBinder()

    /**
     * One dialog is shared by every observer that reports a loading state, so a later
     * showLoading(false) from any of them hides it.
     */
    private var loadingDialog: LoadingDialog? = null

    private fun showLoading(show: Boolean) {
        if (show) {
            // Each call with true dismisses any earlier dialog, then creates and shows a new one
            // and keeps it for dismissal.
            loadingDialog?.dismiss()
            loadingDialog = LoadingDialog().apply { show(this@CommentDetailFragment.childFragmentManager, "loading") }
        } else {
            loadingDialog?.dismiss()
        }
    }

    /**
     * Set in initData during onCreate; sendContent reads it, so it must not run before onCreate.
     */
    lateinit var connectivityManager: ConnectivityManager

    /**
     * Called for the first load, by the error-retry view and by AdapterHelper. The helper is reset
     * before the controller loads, and the safe calls make this do nothing once onDestroyView has
     * cleared both.
     */
    private fun loadData() {
        adapterHelper?.reset()
        commentDetailController?.loadData()
    }

    /**
     * Each extra is applied only when present, so a missing key leaves the view model's current
     * value in place. For id extras, -1 becomes null: key_comment_id = -1 gives
     * setRootCommentId(null).
     */
    private fun readIntent(activity: FragmentActivity) {
        val intent = activity.intent
        if (intent.hasExtra("key_article_id")) {
            intent.getLongExtra("key_article_id", -1L).let {
                detailViewModel.setCircleId(if (it == -1L) null else it)
            }
        }
        if (intent.hasExtra("key_comment")) {
            detailViewModel.setCurrentComment(intent.getParcelableExtra<CommentDTO>("key_comment"))
        }
        if (intent.hasExtra("key_permission")) {
            detailViewModel.setPermission(intent.getParcelableExtra("key_permission"))
        }
        // Runs whether or not key_permission was present, so the shared view model gets whatever
        // permission detailViewModel holds at this point.
        circleCommonViewModel.setPermission(detailViewModel.getPermission())
        if (intent.hasExtra("key_can_comment")) {
            detailViewModel.setHasLoaded(intent.getBooleanExtra("key_can_comment", false))
        }

        if (intent.hasExtra("key_comment_id")) {
            intent.getLongExtra("key_comment_id", -1L).let {
                detailViewModel.setRootCommentId(if (it == -1L) null else it)
            }
        }

        if (intent.hasExtra("key_reply_id")) {
            intent.getLongExtra("key_reply_id", -1L).let {
                detailViewModel.setSelectedReplyId(if (it == -1L) null else it)
            }
        }

        if (intent.hasExtra("key_from_outside")) {
            detailViewModel.setReplyMode(intent.getBooleanExtra("key_from_outside", false))
        }
    }

    /**
     * Runs from onCreate, before any view setup. setupRecyclerView reads the selected reply id and
     * setupAdapters reads the article, both of which are stored here.
     */
    private fun initData() {
        val activity = requireActivity()
        connectivityManager = activity.getSystemService(ConnectivityManager::class.java)
        // A missing or null article extra leaves the article unset; readIntent still runs.
        val article = activity.intent.getParcelableExtra<com.oplus.community.model.entity.CircleArticle>("event_circle_article_info_key")
        if (article != null) {
            detailViewModel.setArticle(article)
        }
        readIntent(activity)
        // Registers this fragment as the view model's action handler.
        detailViewModel.setActionHandler(this)
    }

    /**
     * The two adapters, the helper and the controller are created when the view is built and set
     * to null in onDestroyView, so every use goes through a safe call.
     */
    private var detailAdapter: CommentListAdapter? = null
    private var replyAdapter: CommentReplyAdapter? = null
    private var adapterHelper: AdapterHelper? = null
    private var commentDetailController: CommentDetailController? = null

    /**
     * Filled by onQuoteClicked, read by onAttachmentClicked for quote items, and cleared when the
     * quote dialog is dismissed.
     */
    private var quoteAttachments: MutableList<AttachmentInfoDTO>? = null

    /**
     * A reply is updated directly in the reply adapter. The root comment is translated on the IO
     * dispatcher inside the view's lifecycle scope, so the work is cancelled with the view. The
     * detail list is then resubmitted on the main thread.
     */
    private fun updateUiForTranslate(comment: CommentDTO) {
        if (comment.isReply) {
            replyAdapter?.updateTranslation(comment)
            return
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            detailViewModel.translate(comment)
            withContext(Dispatchers.Main) {
                refreshDetailList()
            }
        }
    }

    /**
     * Kept so onMultiWindowModeChanged can reach the input view.
     */
    private var commentView: CommentView? = null

    private var aiSourceDialog: BottomSheetPanelDialog? = null
    private var quoteDialog: BottomSheetPanelDialog? = null

    /**
     * setupRecyclerView must run before setupAdapters, because the controller is built from the
     * adapters and helper that it creates. Observers are registered before loadData starts the
     * first load.
     */
    override fun onViewInflated(savedInstanceState: Bundle?, binding: CommentDetailBinding) {
        setupToolbar(binding.toolbar)
        setupRecyclerView(binding)
        setupCommentView(binding)
        setupRefresh(binding)
        // If any of the three fields is null, no controller is created and its later calls do
        // nothing.
        setupAdapters(binding, detailAdapter, replyAdapter, adapterHelper)
        setupObservers(binding)
        loadData()
    }

    private var reportDialog: BottomSheetPanelDialog? = null

    private fun setupRecyclerView(binding: CommentDetailBinding) {
        commentView = binding.commentView
        binding.errorRetry.setErrorRetry { loadData() }
        // Tapping the toolbar scrolls the list back to the top.
        binding.toolbar.setOnDebouncedClickListener { binding.commentRecyclerView.smoothScrollToPosition(0) }
        detailAdapter = CommentListAdapter(
            commentActions,
            this
        )
        // The reply adapter gets the reply id read from key_reply_id in readIntent.
        replyAdapter = CommentReplyAdapter(
            commentActions,
            detailViewModel.getSelectedReplyId(),
            this
        )
        // Both adapters are added to one helper on the same RecyclerView, detail first. Its two
        // callbacks run loadData and the controller's reloadOnRetry.
        adapterHelper = AdapterHelper(binding.commentRecyclerView, false, { loadData() }, { commentDetailController?.reloadOnRetry() }).apply {
            detailAdapter?.let { addAdapter(it) }
            replyAdapter?.let { addAdapter(it) }
        }
    }

    private fun setupCommentView(binding: CommentDetailBinding) {
        binding.commentView.setFragmentManager(childFragmentManager)
        // When the input collapses, the draft is saved in the shared view model and written back
        // into the view.
        binding.commentView.setOnCollapsed {
            val hostActivity = activity
            // Keep the draft unless the activity is only being recreated
            if (hostActivity == null || !hostActivity.isChangingConfigurations) {
                circleCommonViewModel.saveInputData()
                binding.commentView.updateInput(circleCommonViewModel.getInputData())
            }
        }
        binding.commentView.setOnLogReplyEvent { isReply -> circleCommonViewModel.logReplyEntryClick(isReply) }
        binding.commentView.setOnSendClicked { sendContent() }
        binding.commentView.setInputDataForCommentCallback { content -> circleCommonViewModel.inputDataForComment(content) }
        circleCommonViewModel.setLoggedIn(AppComponent.instance.isLoggedIn())
        // A missing limit becomes 0. sendContent skips the length check when the limit is 0, so 0
        // means no limit.
        val limit = sessionHolder.getCommentLimit().orZero()
        circleCommonViewModel.setCommentLimit(limit)
        binding.commentView.setContentLimit(limit)
    }

    private fun setupRefresh(binding: CommentDetailBinding) {
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { commentDetailController?.refresh() }
    }

    /**
     * The controller is built only when all three arguments are non-null. CommentMenuManager gets
     * a lambda and reads the article each time it runs, but commentActions gets the article value
     * as it is at this call.
     */
    private fun setupAdapters(
        binding: CommentDetailBinding,
        detailItemListAdapter: CommentListAdapter?,
        replyItemListAdapter: CommentReplyAdapter?,
        adapterHelper: AdapterHelper?
    ) {
        if (detailItemListAdapter != null && replyItemListAdapter != null && adapterHelper != null) {
            commentDetailController = CommentDetailController(
                viewLifecycleOwner = viewLifecycleOwner,
                detailAdapter = detailItemListAdapter,
                replyAdapter = replyItemListAdapter,
                binding = binding,
                detailViewModel = detailViewModel,
                commonViewModel = circleCommonViewModel,
                adapterHelper = adapterHelper,
                commentView = binding.commentView
            )
        }
        commentDetailController?.setup()
        CommentMenuManager.bind(
            requireActivity(),
            { detailViewModel.getArticle() },
            binding.commentView,
            commonViewModel
        )
        commentActions.initialize(
            requireActivity(),
            detailViewModel.getArticle(),
            this,
            circleCommonViewModel,
            commonViewModel,
            ::showLoading,
            { comment -> commonViewModel.translate(comment) },
            { comment -> commonViewModel.showOriginal(comment) }
        )
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and is
     * registered again when a new view is built.
     */
    private fun setupObservers(binding: CommentDetailBinding) {
        observeInputState(binding)
        observeRestoreInput(binding)
        observeReplyTarget(binding)
        observeReport()
        observeDetailLoaded()
        observeCommentUpdated()
        observeDeleteOrBlock()
        observeLoginSuccess()
        observeEditComment(binding)
        observePublishReply(binding)
        observeEditReply(binding)
        observeManageResult(binding)
        CommentReportHandler(viewLifecycleOwner, commonViewModel, parentFragmentManager)
        observeStickComment()
        observeVerifyComment()
        observeFeatureComment(binding)
        observeAiAssistReferences()
        observeVoteState()
        observeTranslate()
    }

    /**
     * Shows a success toast, clears the input, and has the view model append the reply through
     * replyAdapter. It then scrolls the list to the position equal to the last index of the reply
     * items.
     */
    private fun onReplyPublished(binding: CommentDetailBinding, reply: CommentDTO) {
        requireContext().showToast(ResR.string.nova_community_comment_successfully)
        binding.commentView.clearInput(circleCommonViewModel)
        replyAdapter?.let { detailViewModel.addReply(reply, it) }
        val lastIndex = detailViewModel.getReplyItems().lastIndex
        (binding.commentRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(lastIndex, 0)
    }

    /**
     * The event is consumed through getContentIfNotHandled, so a value delivered again, such as to
     * a new view, does not overwrite the input a second time.
     */
    private fun observeRestoreInput(binding: CommentDetailBinding) {
        circleCommonViewModel.getRestoreInputEvent().observe(viewLifecycleOwner) { event ->
            if (event.getContentIfNotHandled() != null) {
                binding.commentView.updateInput(circleCommonViewModel.getInputData())
            }
        }
    }

    /**
     * After login, the shared login flag is refreshed and the circle state is reloaded for this
     * page's circle key.
     */
    private fun observeLoginSuccess() {
        LiveDataBus.get("event_user_login_success").observeEvent(viewLifecycleOwner) {
            circleCommonViewModel.setLoggedIn(AppComponent.instance.isLoggedIn())
            circleCommonViewModel.loadCircleState(detailViewModel.getCircleKey())
        }
    }

    /**
     * Only root comments are handled. The new verify status is copied onto the held root comment,
     * and the detail adapter is refreshed with the verify flag.
     */
    private fun observeVerifyComment() {
        LiveDataBus.get("event_verify_comment").observeEvent(viewLifecycleOwner) {
            if (it is CommentDTO && !it.isReply) {
                getRootComment()?.setVerifyStatus(it.getVerifyStatus())
                refreshRootComment(isModifyVerify = true)
            }
        }
    }

    /**
     * Events that are not a CommentDTO are ignored. A comment that reports deleted is handed to
     * the view model with the detail adapter and the activity. One that does not report deleted
     * shows the delete-failure toast.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun onCommentDeleted(event: Any) {
        if (event is CommentDTO) {
            if (event.isDeleted()) {
                val adapter = detailAdapter
                if (adapter != null) {
                    detailViewModel.onRootCommentDeleted(adapter, requireActivity())
                    return
                }
            } else {
                requireContext().showToast(ResR.string.nova_community_delete_fail)
            }
        }
    }

    /**
     * Nothing is shown for a null or empty list. Any earlier sheet is dismissed first, and the
     * panel's close button dismisses the current one.
     */
    private fun showAiSourcesDialog(sourceList: List<CommentAiAssistReferenceDTO>?) {
        if (sourceList.isNullOrEmpty()) {
            return
        }
        aiSourceDialog?.dismiss()
        val panel = AiReferencePanel(sourceList, this)
        panel.setOnCloseListener { aiSourceDialog?.dismiss() }
        aiSourceDialog = BottomSheetPanelDialog.newInstance()
        aiSourceDialog?.setMainPanelFragment(panel)
        aiSourceDialog?.show(childFragmentManager, "CommentDetailFragment")
    }

    /**
     * The flags tell the view model which root-comment field changed.
     */
    private fun refreshRootComment(
        isModifyStick: Boolean = false,
        isModifyVerify: Boolean = false,
        isModifyFeatured: Boolean = false
    ) {
        detailViewModel.updateRootComment(detailAdapter, isModifyStick, isModifyVerify, isModifyFeatured)
    }

    private fun refreshDetailList() {
        detailAdapter?.submitItems(detailViewModel.getDetailItems())
    }

    /**
     * A null or empty list shows nothing. The dismiss listener clears quoteAttachments, so
     * attachment taps after closing the sheet find no quote list.
     */
    private fun showQuoteDialog(quoteList: List<CommentUiItem>?) {
        if (quoteList.isNullOrEmpty()) {
            return
        }
        quoteDialog?.dismiss()
        val panel = QuotePanelFragment(quoteList, this)
        quoteDialog = BottomSheetPanelDialog.newInstance()
        quoteDialog?.setMainPanelFragment(panel)
        quoteDialog?.show(childFragmentManager, "CommentDetailFragment")
        quoteDialog?.setOnDismissListener { quoteAttachments?.clear() }
    }

    /**
     * Each value is a pair of load state and comment. The dialog is hidden first and shown again
     * only for Loading, so a Success or Error leaves it closed.
     */
    private fun observeVoteState() {
        commonViewModel.getVoteState().observe(viewLifecycleOwner) { pair ->
            showLoading(false)
            when (val state = pair.first) {
                is Result.Success -> onCommentVoted(pair.second)
                is Result.Error -> state.showErrorToast()
                is Result.Loading -> showLoading(true)
                else -> {}
            }
        }
    }

    private fun showReportPanel(panelFragment: COUIPanelFragment) {
        reportDialog?.dismiss()
        reportDialog = BottomSheetPanelDialog().apply { setMainPanelFragment(panelFragment) }
        reportDialog?.show(childFragmentManager, "report")
    }

    /**
     * Finds the first RootCommentItem in the detail items and refreshes its position in
     * detailAdapter; nothing happens if there is none.
     */
    private fun notifyRootCommentItem() {
        val item = detailViewModel.getDetailItems().firstOrNull { it is RootCommentItem }
        if (item != null) {
            detailAdapter?.let { it.notifyItemChanged(it.indexOfItem(item)) }
        }
    }

    private fun observeAiAssistReferences() {
        commonViewModel.getAiAssistReferences().observe(viewLifecycleOwner) { state ->
            showLoading(false)
            when (state) {
                is Result.Success -> showAiSourcesDialog(state.data)
                is Result.Error -> state.showErrorToast()
                is Result.Loading -> showLoading(true)
                else -> {}
            }
        }
    }

    /**
     * Finds the first reply item whose comment equals the given one and refreshes its position in
     * replyAdapter.
     */
    private fun notifyReplyChanged(comment: CommentDTO) {
        val item = detailViewModel.getReplyItems().firstOrNull { it.getComment() == comment }
        if (item != null) {
            replyAdapter?.let { it.notifyItemChanged(it.indexOfItem(item)) }
        }
    }

    /**
     * The comment becomes input data in the shared view model and the input view switches to edit
     * mode. sendContent then sees isEdit and calls editComment instead of publishComment.
     */
    private fun observeEditComment(binding: CommentDetailBinding) {
        commonViewModel.getEditCommentEvent().observe(viewLifecycleOwner) { event ->
            val comment = event.getContentIfNotHandled()
            if (comment != null) {
                val inputData = comment.toInputData(requireContext())
                circleCommonViewModel.setInputData(inputData)
                binding.commentView.setEditData(inputData)
                CommentMenuManager.trackEdit(false, detailViewModel.getArticle(), comment.id)
            }
        }
    }

    /**
     * Comment events go to onCommentDeleted, which checks the type itself. Reply events are passed
     * on only when they are a CommentDTO.
     */
    private fun observeDeleteOrBlock() {
        LiveDataBus.get("event_comment_delete_or_block").observeEvent(viewLifecycleOwner) {
            onCommentDeleted(it)
        }
        LiveDataBus.get("event_reply_delete_or_block").observeEvent(viewLifecycleOwner) {
            if (it is CommentDTO) {
                onReplyDeleted(it)
            }
        }
    }

    private fun observeInputState(binding: CommentDetailBinding) {
        circleCommonViewModel.getInputState().observe(viewLifecycleOwner) { state ->
            binding.commentView.updateState(state!!)
        }
    }

    /**
     * A Success carries a CommentResult. Any value that is neither Success nor Error, including
     * Loading, shows the loading dialog.
     */
    private fun observeEditReply(binding: CommentDetailBinding) {
        LiveDataBus.get("event_edit_comment_reply").observeEvent(viewLifecycleOwner) {
            when (it) {
                is Result.Success<*> -> {
                    showLoading(false)
                    onCommentEdited(binding, it.data as CommentResult)
                }
                is Result.Error -> {
                    showLoading(false)
                    it.showErrorToast()
                }
                else -> showLoading(true)
            }
        }
    }

    /**
     * After the detail load, the article, the circle info and the root comment as default reply
     * target are copied to the shared view model. observeReplyTarget later compares targets
     * against that same root target.
     */
    private fun observeDetailLoaded() {
        detailViewModel.getDetailLoadedEvent().observe(viewLifecycleOwner) {
            circleCommonViewModel.setArticle(detailViewModel.getArticle())
            circleCommonViewModel.setCircleInfo(detailViewModel.getCircleInfo())
            circleCommonViewModel.setDefaultReplyTarget(getRootComment()?.toReplyTarget())
        }
    }

    /**
     * For a top comment, the featured status is updated in place. For any other comment, the root
     * comment is reloaded after 850 ms, posted on the root view, and the dialog is hidden only
     * then. Events that are not a CommentDTO just hide the dialog.
     */
    private fun observeFeatureComment(binding: CommentDetailBinding) {
        LiveDataBus.get("event_feature_comment").observeEvent(viewLifecycleOwner) {
            if (it is CommentDTO) {
                if (it.isTopComment()) {
                    getRootComment()?.setFeaturedStatus(it.getFeaturedStatus())
                    refreshRootComment(isModifyFeatured = true)
                    showLoading(false)
                } else {
                    binding.root.postDelayed({
                        detailViewModel.reloadRootComment()
                        showLoading(false)
                    }, 850L)
                }
            } else {
                showLoading(false)
            }
        }
    }

    /**
     * A Success carries a pair of success flag and comment. Failed or hidden results change
     * nothing but the dialog. Otherwise the comment is posted to all comment lists. For a top
     * comment, the root comment is reloaded and the activity is finished if it was deleted. For a
     * reply, the replies are refreshed and the activity is finished when none remain.
     */
    private fun observeManageResult(binding: CommentDetailBinding) {
        commonViewModel.getManageResult().observe(viewLifecycleOwner) { state ->
            showLoading(false)
            when (state) {
                is Result.Success -> {
                    loadingDialog?.dismiss()
                    val isSuccess: Boolean = state.data.first
                    val comment: CommentDTO = state.data.second
                    if (isSuccess && !comment.isHidden) {
                        LiveDataBus.get("event_update_all_comment_list").post(comment)
                        if (comment.isTopComment()) {
                            detailViewModel.loadRootComment { isDeleted ->
                                if (isDeleted) {
                                    requireActivity().finish()
                                } else {
                                    refreshDetailList()
                                }
                            }
                        } else {
                            detailViewModel.refreshReplies(comment) {
                                replyAdapter?.submitItems(detailViewModel.getReplyItems())
                                if (detailViewModel.getReplyItems().isEmpty()) {
                                    requireActivity().finish()
                                }
                            }
                        }
                    }
                }
                is Result.Error -> {
                    loadingDialog?.dismiss()
                    state.showErrorToast()
                }
                is Result.Loading -> showLoading(true)
                else -> loadingDialog?.dismiss()
            }
        }
    }

    /**
     * For a reply, only that item is rebound, with the "like" payload so the adapter can redraw
     * part of it. For the root, the detail adapter refreshes its root item.
     */
    private fun observeCommentUpdated() {
        detailViewModel.getCommentUpdatedEvent().observe(viewLifecycleOwner) { comment ->
            if (comment.isReply) {
                replyAdapter?.let { adapter ->
                    val item = detailViewModel.getReplyItems().firstOrNull { it.getComment() == comment }
                    if (item != null) {
                        adapter.notifyItemChanged(adapter.indexOfItem(item), "like")
                    }
                }
            } else {
                detailAdapter?.notifyRootCommentChanged()
            }
        }
    }

    /**
     * A Success carries a CommentResultSet. Only a set reporting success updates the list; an
     * unsuccessful set just hides the dialog.
     */
    private fun observePublishReply(binding: CommentDetailBinding) {
        LiveDataBus.get("event_publish_comment_reply").observeEvent(viewLifecycleOwner) {
            when (it) {
                is Result.Success<*> -> {
                    showLoading(false)
                    val resultSet = it.data as CommentResultSet
                    if (resultSet.isSuccess()) {
                        onReplyPublished(binding, resultSet.getComment()!!)
                    }
                }
                is Result.Error -> {
                    showLoading(false)
                    it.showErrorToast()
                }
                else -> showLoading(true)
            }
        }
    }

    /**
     * The checks run in order: length, then attachment upload, then sending state, then network.
     * With a limit of 500, 501 characters shows the exceeded toast; with a limit of 0, any length
     * passes. A send already in progress returns silently. Edits and new comments both pass true
     * to the shared view model.
     */
    private fun sendContent() {
        val inputData = circleCommonViewModel.getInputData()
        if ((inputData.getContent()?.length ?: 0) > circleCommonViewModel.getCommentLimit() &&
            circleCommonViewModel.getCommentLimit() > 0
        ) {
            context?.showToast(ResR.string.nova_community_text_exceeded_toast)
            return
        }
        val attachment = inputData.getAttachment()
        if (attachment != null && attachment.getUploadedUrl() == null) {
            requireContext().showToast(ResR.string.publisher_publish_image_not_upload_tips)
            return
        }
        if (!circleCommonViewModel.isSending()) {
            if (NetworkUtils.hasInternet(connectivityManager)) {
                if (inputData.isEdit) {
                    circleCommonViewModel.editComment(true, inputData)
                    return
                }
                circleCommonViewModel.publishComment(true, inputData)
                return
            }
            requireActivity().showToast(ResR.string.nova_community_no_network_connection)
        }
    }

    /**
     * Each unhandled report event opens a new report panel.
     */
    private fun observeReport() {
        commonViewModel.getReportEvent().observe(viewLifecycleOwner) { event ->
            if (event.getContentIfNotHandled() != null) {
                showReportPanel(ReportPanelFragment())
            }
        }
    }

    /**
     * Called when a vote succeeds. A reply refreshes its own item; any other comment refreshes the
     * root item.
     */
    private fun onCommentVoted(comment: CommentDTO) {
        if (comment.isReply) {
            notifyReplyChanged(comment)
            return
        }
        notifyRootCommentItem()
    }

    /**
     * Only root comments are handled. The stick status is copied onto the held root comment and
     * the adapter is refreshed with the stick flag.
     */
    private fun observeStickComment() {
        LiveDataBus.get("event_stick_comment").observeEvent(viewLifecycleOwner) {
            if (it is CommentDTO && !it.isReply) {
                getRootComment()?.setStickStatus(it.getStickStatus())
                refreshRootComment(isModifyStick = true)
            }
        }
    }

    /**
     * An edit of the root comment is applied through the view model. Otherwise each reply with the
     * same id is updated in place and refreshed at its loop index. Its attachments become the
     * quoted attachments followed by the result's own: quoted [a] and result [b] give [a, b]. With
     * no AttachmentQuotable, they become the result's attachments alone.
     */
    private fun onCommentEdited(binding: CommentDetailBinding, result: CommentResult) {
        requireContext().showToast(ResR.string.nova_community_comment_successfully)
        binding.commentView.clearInput(circleCommonViewModel)
        val rootComment = getRootComment()
        if (rootComment != null && result.getCommentId() == rootComment.id) {
            detailViewModel.updateRootCommentContent(result) { _ -> refreshDetailList() }
            return
        }
        detailViewModel.getReplyItems().forEachIndexed { index, item ->
            val comment = item.getComment()
            if (comment != null && result.getCommentId() == comment.id) {
                comment.setContent(result.getContent())
                comment.setQuoteKey(result.getQuotable()?.getQuoteKey())
                val attachmentQuotable = result.getQuotable() as? AttachmentQuotable
                comment.setAttachments(
                    attachmentQuotable?.getAttachments()?.plus(result.getAttachments() ?: emptyList())
                        ?: result.getAttachments()
                )
                replyAdapter?.notifyItemChanged(index)
            }
        }
    }

    /**
     * The root comment's target resets the input to its default state; any other target is shown
     * in the input. The back callback is enabled only while a target is set, so back first clears
     * it.
     */
    private fun observeReplyTarget(binding: CommentDetailBinding) {
        circleCommonViewModel.getReplyTarget().observe(viewLifecycleOwner) { target ->
            if (target == getRootComment()?.toReplyTarget()) {
                binding.commentView.resetReplyTarget(null, true)
            } else {
                binding.commentView.setReplyTarget(target)
            }
            onBackPressedCallback?.isEnabled = target != null
        }
    }

    /**
     * deleteReply returns -1 when the reply is not found, and then the list is not resubmitted.
     */
    private fun onReplyDeleted(comment: CommentDTO) {
        if (detailViewModel.deleteReply(comment) != -1) {
            replyAdapter?.submitItems(detailViewModel.getReplyItems())
        }
    }

    /**
     * Translated and original results both carry the comment as the pair's first value and take
     * the same update path.
     */
    private fun observeTranslate() {
        commonViewModel.getTranslatedResult().observe(viewLifecycleOwner) { pair ->
            updateUiForTranslate(pair.first)
        }
        commonViewModel.getOriginalResult().observe(viewLifecycleOwner) { pair ->
            updateUiForTranslate(pair.first)
        }
    }

    /**
     * Null until onViewCreated; observeReplyTarget turns it on and off.
     */
    private var onBackPressedCallback: OnBackPressedCallback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press first clears the reply target before leaving the page
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
            if (circleCommonViewModel.getReplyTarget().value != null) {
                circleCommonViewModel.setReplyTarget(null)
                mBinding?.commentView?.updateInput(circleCommonViewModel.getInputData())
            }
        }
    }

    /**
     * Returns the attachment state held by commonViewModel.
     */
    override fun getAttachmentState(): CommentAttachmentState = commonViewModel.getAttachmentState()

    /**
     * Taps do nothing while a tips popup is showing, when not logged in, or when the comment or
     * its author is null. A deleted comment shows a toast. Otherwise the reply target is set only
     * if the permission has the flag tested here; without it, the not-joined toast is shown.
     */
    override fun onReplyClicked(comment: CommentDTO?) {
        if (!featuredTips.isShowing() && !mergedDiscussionTips.isShowing() &&
            AppComponent.instance.isLoggedIn() && comment?.getAuthor() != null
        ) {
            if (comment.isDeleted()) {
                requireContext().showToast(ResR.string.nova_community_comment_deleted)
                return
            }
            if (PermissionFlags.has(detailViewModel.getPermission(), 8796093022208L)) {
                circleCommonViewModel.setReplyTarget(comment.toReplyTarget())
                return
            }
            requireContext().showToast(ResR.string.nova_community_publisher_publish_no_joined_hints)
        }
    }

    override fun isDetailPage(): Boolean = detailViewModel.isDetailPage()

    // The AI sources sheet (AiReferencePanel) calls these under the article page's names.
    override fun onAiReferenceLinkClick(reference: CommentAiAssistReferenceDTO?) = onAiReferenceLinkClicked(reference)
    override fun onAiReferenceSourceClick(reference: CommentAiAssistReferenceDTO?) = onAiReferenceSourceClicked(reference)

    /**
     * An empty URL is ignored; the sheet is closed before the link opens.
     */
    override fun onAiReferenceSourceClicked(reference: CommentAiAssistReferenceDTO?) {
        val url = reference?.getSourceUrl()
        if (!url.isNullOrEmpty()) {
            aiSourceDialog?.dismiss()
            LinkRouter.open(requireActivity(), url)
        }
    }

    /**
     * Nothing is loaded without reference ids. The result arrives in observeAiAssistReferences,
     * which shows the sources sheet.
     */
    override fun onAiAssistClicked(comment: CommentDTO?) {
        val ids = comment?.getAiReferenceIds()
        if (!ids.isNullOrEmpty()) {
            commonViewModel.loadAiAssistReferences(ids)
        }
    }

    /**
     * Replying to the root goes through the same checks as replying to any comment.
     */
    override fun onReplyRootComment() {
        onReplyClicked(getRootComment())
    }

    override fun onCommentContentClicked(comment: CommentDTO) {
        detailViewModel.openComment(comment)
    }

    /**
     * Same as the source click, but uses the reference's link URL.
     */
    override fun onAiReferenceLinkClicked(reference: CommentAiAssistReferenceDTO?) {
        val url = reference?.getLinkUrl()
        if (!url.isNullOrEmpty()) {
            aiSourceDialog?.dismiss()
            LinkRouter.open(requireActivity(), url)
        }
    }

    /**
     * Cards without a comment are ignored.
     */
    override fun onCommentCardClicked(card: CommentCard?) {
        val comment = card?.getComment()
        if (comment != null) {
            detailViewModel.openComment(comment)
        }
    }

    /**
     * Runs in the fragment's lifecycle scope, not the view's. The attachments are stored before
     * the dialog opens, so attachment taps inside it can find them.
     */
    override fun onQuoteClicked(quotable: Quotable?) {
        QuoteLoader.load(lifecycleScope, quotable) { pair ->
            quoteAttachments = pair.second.toMutableList()
            showQuoteDialog(pair.first)
        }
    }

    /**
     * Null when no article was set.
     */
    override fun getArticleAuthor(): UserInfo? {
        return detailViewModel.getArticle()?.getAuthor()
    }

    override fun getPageSession(): PageSession = pageSession

    /**
     * Opens the profile with this page's page and area names.
     */
    override fun onUserClicked(userId: Long) {
        requireContext().openUserProfile(userId, "Post_PostDetails", "CommentsDetails_PublishUserArea")
    }

    override fun onMoreClicked() {
        detailViewModel.showMoreActions(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    override fun getLayoutId(): Int = R.layout.fragment_comment_detail

    override fun getPageName(): String = "Post_PostDetails"

    /**
     * The fragment can outlive its view, so the view-bound adapters, helper and controller are
     * dropped here. Later callbacks then see null and skip their work.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        detailAdapter = null
        replyAdapter = null
        adapterHelper = null
        commentDetailController = null
    }

    /**
     * Passed on only when the input view has been set.
     */
    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        commentView?.onMultiWindowChanged(isInMultiWindowMode)
    }

    /**
     * A quote item previews from quoteAttachments at the index of its own attachment, and does
     * nothing when that list is empty. Any other item previews every attachment in the detail
     * list, in list order. With items [text, image A, text, image B], tapping B previews [A, B]
     * starting at index 1.
     */
    override fun onAttachmentClicked(view: View, uiItem: CommentUiItem) {
        if (uiItem.getType().isQuote()) {
            val list = quoteAttachments
            if (!list.isNullOrEmpty()) {
                MediaPreviewer.preview(
                    requireActivity(), view, list, null, "Circle_ArticleDetails",
                    list.indexOf(uiItem.getAttachment()), 6
                )
                return
            }
        } else {
            val items = detailAdapter?.getCurrentItems()
            if (items != null) {
                val attachments = items.asSequence()
                    .filter { it.getAttachment() != null }
                    .map { it.getAttachment()!! }
                    .toList()
                val index = attachments.indexOf(uiItem.getAttachment())
                MediaPreviewer.preview(
                    requireActivity(), view, attachments, null, "Circle_ArticleDetails",
                    index, 6
                )
            }
        }
    }

    /**
     * The root comment is the current comment from the view model, first set from the key_comment
     * extra.
     */
    override fun getRootComment(): CommentDTO? = detailViewModel.getCurrentComment()

    /**
     * Null comments and taps that ClickGuard intercepts are ignored. The result arrives through
     * observeVoteState.
     */
    override fun onDownVoteClicked(comment: CommentDTO?) {
        if (comment != null && !ClickGuard.isIntercepted()) {
            commonViewModel.vote(comment, false)
        }
    }

    override fun showFeaturedTips(view: View) {
        featuredTips.show(view)
    }

    override fun showMergedDiscussionTips(view: View) {
        mergedDiscussionTips.show(view)
    }

    /**
     * Same as down-vote, with true for an up-vote.
     */
    override fun onUpVoteClicked(comment: CommentDTO?) {
        if (comment != null && !ClickGuard.isIntercepted()) {
            commonViewModel.vote(comment, true)
        }
    }

    /**
     * Returns the fragment itself, not viewLifecycleOwner, so work tied to it outlives a destroyed
     * view.
     */
    override fun getLifecycleOwner(): LifecycleOwner = this

    /**
     * Translates only when a root comment is set.
     */
    override fun onTranslateRootClicked() {
        val comment = getRootComment()
        if (comment != null) {
            commonViewModel.translate(comment)
        }
    }

    companion object {
    }
}
