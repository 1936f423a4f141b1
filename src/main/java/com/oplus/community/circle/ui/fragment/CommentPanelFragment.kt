/*
 * Hosts the comment composer that sits inside a parent sticker bottom sheet. It inflates the input
 * layout into the base panel's content view and mirrors text, quote and attachment changes into a
 * per-fragment CommentViewModel draft. Each draft emission then sets the send button, the length
 * tip and the shared model's draft hook. Toolbar actions (sticker, image, link, mention, send,
 * remove) arrive through PanelActions, while back presses and outside taps go through onBackEvent
 * and the gesture detector. The shared CircleCommonViewModel is activity-scoped unless a
 * JsCommentInfo argument is present, in which case a fragment-scoped instance is used. onCreate
 * reads the arguments and seeds the draft before onCreateView builds the binding from the same
 * pending comment.
 */
package com.oplus.community.circle.ui.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.panel.ImeVisibilityCallback
import com.coui.appcompat.panel.StickerBottomSheetDialog
import com.coui.appcompat.panel.StickerBottomSheetDialogFragment
import com.dalreren.perftest.AddUserRequest
import com.dalreren.perftest.Analytics
import com.dalreren.perftest.BasePanelFragment
import com.dalreren.perftest.BottomPanelDialog
import com.dalreren.perftest.CircleCommonViewModel
import com.dalreren.perftest.CommentItemFactory
import com.dalreren.perftest.CommentPanelBinding
import com.dalreren.perftest.CommentViewModel
import com.dalreren.perftest.CommunityLog
import com.dalreren.perftest.ContentLimitTipsHelper
import com.dalreren.perftest.CoverAttachmentObserver
import com.dalreren.perftest.CoverUploadManager
import com.dalreren.perftest.GalleryNavigator
import com.dalreren.perftest.GestureCallbacks
import com.dalreren.perftest.InputFeedbackHelper
import com.dalreren.perftest.KeyboardHelper
import com.dalreren.perftest.Link
import com.dalreren.perftest.LinkPanelFragment
import com.dalreren.perftest.PanelActions
import com.dalreren.perftest.PanelGestureDetector
import com.dalreren.perftest.PickUserContract
import com.dalreren.perftest.ScreenMentionSpan
import com.dalreren.perftest.countContentLength
import com.dalreren.perftest.getFixedLength
import com.dalreren.perftest.getGlobalSettingInfo
import com.dalreren.perftest.hasInternet
import com.dalreren.perftest.hideIME
import com.dalreren.perftest.makeTextLinkShow
import com.dalreren.perftest.showCOUIEditDialog
import com.dalreren.perftest.showToast
import com.dalreren.perftest.toAnalyticsParams
import com.dalreren.perftest.toEditableText
import com.dalreren.perftest.toRichContent
import com.oplus.community.common.entity.JsCommentInfo
import com.oplus.community.common.ui.helper.InsertMediaHelper
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.community.resources.R
import com.oplus.richtext.core.spans.NormalURLSpan

/**
 * Implements PanelActions so the binding can call the toolbar handlers once it is given this
 * fragment as its actions. It also implements GestureCallbacks so PanelGestureDetector can report
 * taps outside the panel in edit mode.
 */
class CommentPanelFragment : BasePanelFragment(), PanelActions, GestureCallbacks {
    private val circleCommonViewModel: CircleCommonViewModel by activityViewModels()
    private val circleCommonViewModelForJs: CircleCommonViewModel by viewModels()

    /**
     * jsCommentInfo is assigned in onCreate, so every call from onCreate onward resolves to the
     * same instance: the activity-scoped one when it is null, the fragment-scoped one otherwise.
     */
    private fun getRealCircleCommonViewModel(): CircleCommonViewModel {
        return if (jsCommentInfo == null) circleCommonViewModel else circleCommonViewModelForJs
    }
    private val commentViewModel: CommentViewModel by viewModels()

    /**
     * Set in onCreateView and cleared after super.onDestroyView. Callbacks that can fire without a
     * view, such as activity results, delayed posts and the link dialog, read it and null-check
     * it.
     */
    private var mBinding: CommentPanelBinding? = null
    private lateinit var mDetector: PanelGestureDetector
    /**
     * Blocks a second mention-picker launch while one is open. It is set when a typed '@' launches
     * the picker and reset in the picker's result callback whatever the outcome.
     */
    private var isFirstJumpToAtPeopleListPage = false
    /**
     * Raised just before a mention or link is inserted. afterTextChanged then pushes the draft
     * update 200 ms later and lowers the flag.
     */
    private var isStartAddUserOrLink = false
    private lateinit var uploadAttachmentProgressHelper: CoverAttachmentObserver
    private lateinit var mediaPicker: InsertMediaHelper
    /**
     * Kept so that opening a new link dialog first dismisses any previous one.
     */
    private var mAddLinkBottomSheetDialogFragment: BottomPanelDialog? = null
    private var discardEditedDialog: AlertDialog? = null
    private val uploadAttachmentActionManager = CoverUploadManager()
    private var jsCommentInfo: JsCommentInfo? = null
    /**
     * Sticker mode. switchSticker writes each change back into the arguments, so a recreated
     * fragment reopens in the same mode.
     */
    private var isModelSticker: Boolean = false
    private val contentLimitTipsHelper = ContentLimitTipsHelper()
    /**
     * Lazy, so requireContext runs only on first use in sendContent, while the fragment is
     * attached.
     */
    val connectivityManager: ConnectivityManager by lazy { requireContext().getSystemService(ConnectivityManager::class.java) }

    /**
     * A null result, meaning nothing was picked, skips the insertion. The '@' guard is still reset
     * and the keyboard reopened. A picked user is inserted at the current cursor as a
     * ScreenMentionSpan carrying the nickname and id.
     */
    private val addUser = registerForActivityResult(PickUserContract()) {
        val binding = mBinding
        if (binding != null) {
            if (it != null) {
                isStartAddUserOrLink = true
                CommentItemFactory.insertUser(
                    binding.inputText,
                    it,
                    binding.inputText.selectionStart,
                    ScreenMentionSpan(it.nickName, it.id),
                )
                // Edit mode takes precedence over comment detail. For example, editing from the
                // comment-detail screen logs logEventPostEditMention, not the reply event.
                val logEventName = if (commentViewModel.isEditMode) {
                    "logEventPostEditMention"
                } else if (commentViewModel.isFromCommentDetail) {
                    "logEventPostReplyMention"
                } else {
                    "logEventThreadReplyMention"
                }
                val params = getRealCircleCommonViewModel().article.toAnalyticsParams()
                params.add(
                    "screen_name" to if (commentViewModel.isFromCommentDetail) {
                        "Post_CommentsDetails"
                    } else {
                        "Circle_ArticleDetails"
                    },
                )
                Analytics.logEvent(logEventName, *params.toTypedArray())
            }
            // Reset on both outcomes so the next '@' typed can open the picker again.
            isFirstJumpToAtPeopleListPage = false
            binding.inputText.setImeVisibility(true)
        }
    }

    /**
     * Done callback for the link dialog; its String argument is ignored and it always returns
     * true. It follows the same steps as the mention result: raise the deferral flag, insert at
     * the cursor with a NormalURLSpan, show the keyboard and log an event chosen by edit mode
     * first, then comment detail.
     */
    private val addLinkCallback: (Link?, String) -> Boolean = { link, _ ->
        val binding = mBinding
        if (binding != null) {
            if (link != null) {
                isStartAddUserOrLink = true
                CommentItemFactory.insertLink(
                    binding.inputText,
                    link,
                    binding.inputText.selectionStart,
                    NormalURLSpan(link.url, link.text),
                )
                binding.inputText.setImeVisibility(true)
                val logEventName = if (commentViewModel.isEditMode) {
                    "logEventPostEditHyperLink"
                } else if (commentViewModel.isFromCommentDetail) {
                    "logEventPostReplyHyperLink"
                } else {
                    "logEventThreadReplyHyperLink"
                }
                val params = getRealCircleCommonViewModel().article.toAnalyticsParams()
                params.add(
                    "screen_name" to if (commentViewModel.isFromCommentDetail) {
                        "Post_CommentsDetails"
                    } else {
                        "Circle_ArticleDetails"
                    },
                )
                Analytics.logEvent(logEventName, *params.toTypedArray())
            }
            binding.inputText.setImeVisibility(true)
        }
        true
    }

    /**
     * Runs block only when the parent fragment is a StickerBottomSheetDialogFragment; under any
     * other parent every callParent call does nothing.
     */
    private fun callParent(block: (StickerBottomSheetDialogFragment) -> Unit) {
        (parentFragment as? StickerBottomSheetDialogFragment)?.let(block)
    }

    /**
     * The content limit is read once here and not updated later. The panel is dismissed only when
     * getContentIfNotHandled returns non-null for a close event.
     */
    private fun initObserver(binding: CommentPanelBinding) {
        contentLimitTipsHelper.setContentLimit(getRealCircleCommonViewModel().contentLimit)
        getRealCircleCommonViewModel().closePanelEvent.observe(viewLifecycleOwner) { opEvent ->
            if (opEvent.getContentIfNotHandled() != null) {
                callParent { it.dismiss() }
            }
        }
        commentViewModel.stickerPacks.observe(viewLifecycleOwner) { stickerPackList ->
            binding.stickerPanelView.setStickerPacks(stickerPackList)
        }

        commentViewModel.draft.observe(viewLifecycleOwner) { commentDraft ->
            if (binding.quote != commentDraft.quote) {
                binding.quote = commentDraft.quote
            }

            binding.attachmentUiModel = commentDraft.attachment
            // Send-button state comes only from the draft, so the button follows every draft
            // emission, including the deferred ones after mention or link insertion.
            binding.btnSend.isEnabled = commentDraft.isSendEnabled
            handleCommentLimit(binding, commentDraft.content)
            getRealCircleCommonViewModel().onDraftChanged()
        }
    }

    /**
     * Needs mediaPicker to be initialised already, which onCreateView does before calling this.
     */
    private fun setupViews(b: CommentPanelBinding) = b.apply {
        stickerPanelView.bindLifecycleOwner(this@CommentPanelFragment)
        setTips(this)
        // Content received directly by the input field goes through the same image-limit check and
        // upload path as images picked from the dialog.
        mediaPicker.setOnReceiveContentListener(inputText) {
            if (commentViewModel.isImageLimitReached) {
                context?.showToast(R.string.article_detail_comment_insert_image_limit_tips)
            } else {
                showAndUploadImage(AttachmentUiModel(it))
            }
        }
        inputText.makeTextLinkShow()
        inputText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val currentCount = contentLimitTipsHelper.getCurrentCount(s)
                // fixedLength falls back to 0 when there are no global settings.
                val fixedLength = getGlobalSettingInfo()?.let {
                    getFixedLength(it)
                } ?: 0
                // When handleExceeded reports an overflow, the input gets limit feedback and the
                // draft is left unchanged.
                if (contentLimitTipsHelper.handleExceeded(s, currentCount, fixedLength)) {
                    InputFeedbackHelper.onInputLimited(b.inputText)
                    return
                }
                // After a mention or link insertion, the update is posted 200 ms later and
                // converts s as it stands at that moment, because s is the field's live Editable.
                // The flag is cleared in the same posted block.
                if (isStartAddUserOrLink) {
                    b.inputText.postDelayed(
                        {
                            commentViewModel.updateContent(s?.toRichContent(b.inputText.context))
                            isStartAddUserOrLink = false
                        },
                        200L,
                    )
                    return
                }
                commentViewModel.updateContent(s?.toRichContent(b.inputText.context))
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // TextWatcher calls onTextChanged before afterTextChanged, so the tips helper
                // records the changed range before the count in afterTextChanged is checked.
                contentLimitTipsHelper.onTextChanged(start, before, count)
                if (CommentItemFactory.isMentionEnabled()) {
                    // articleType falls back to 1 when the shared model has no article.
                    jumpToAtPeopleListPage(
                        articleType = getRealCircleCommonViewModel().article?.type ?: 1,
                        newText = text,
                        start = start,
                        count = count,
                    )
                }
            }
        })
    }

    /**
     * When a reply target exists, both the hint and the send button's accessibility description
     * use the reply-hint string with that nickname. Otherwise generic comment strings are used.
     */
    private fun setTips(binding: CommentPanelBinding) {
        val replyToName = getReplyToName()
        if (replyToName != null) {
            binding.btnSend.contentDescription = resources.getString(
                R.string.nova_community_article_reply_comment_hint,
                replyToName,
            )
            binding.inputText.hint =
                resources.getString(R.string.nova_community_article_reply_comment_hint, replyToName)
        } else {
            binding.btnSend.contentDescription =
                resources.getString(R.string.nova_community_send_a_comment_description)

            binding.inputText.hint = resources.getString(R.string.nova_community_article_input_comment_hint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupEditModel() {
        setOutSideViewOnTouchListener { _, event ->
            mDetector.onTouchEvent(event)
        }
        callParent {
            it.bottomSheetDialog.setDialogCollapsedCallback {
                true
            }
        }
    }

    /**
     * The draft is updated even when the model is null. An upload starts only for a model that
     * carries local attachment info.
     */
    private fun showAndUploadImage(attachmentUiModel: AttachmentUiModel?) {
        commentViewModel.updateAttachment(attachmentUiModel)
        attachmentUiModel?.let {
            if (it.localAttachmentInfo != null) {
                uploadImage(it)
            }
        }
    }

    private fun uploadImage(attachmentUiModel: AttachmentUiModel) {
        uploadAttachmentActionManager.upload(attachmentUiModel)
    }

    /**
     * In edit mode, the reply name is the author nickname of the comment being edited; otherwise
     * it is that of the comment being replied to. A null result means a top-level comment.
     */
    private fun getReplyToName() =
        (if (commentViewModel.isEditMode) commentViewModel.draft.value?.commentInfo else getRealCircleCommonViewModel().replyComment)?.user?.nickname

    /**
     * Returns Unit when the binding is already gone.
     */
    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) = mBinding?.run {
        stickerPanelView.setInMultiWindowMode(isInMultiWindowMode)
    } ?: Unit

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        showDiscardEditedDialog()
        return true
    }

    /**
     * Applies the starting sticker mode instantly through alpha and visibility. It then registers
     * an IME callback with the parent sheet. The callback acts only when the keyboard goes from
     * hidden to shown while the sticker button is active. It then leaves sticker mode without
     * moving the keyboard again, since the keyboard is already up.
     */
    override fun initView(panelView: View) = mBinding?.run {
        if (isModelSticker) {
            stickerPanelView.alpha = 1.0f
            stickerPanelView.visibility = View.VISIBLE
        } else {
            stickerPanelView.alpha = 0.0f
            stickerPanelView.visibility = View.GONE
        }
        callParent { fragment ->
            fragment.setSoftInputCoverUpView(stickerPanelView, object : ImeVisibilityCallback {
                private var wasVisible = false

                override fun onVisibilityChanged(isVisible: Boolean) {
                    if (isVisible && !wasVisible) {
                        if (btnSwitchSticker.isActivated) {
                            switchSticker(this@run, false, false)
                        }
                    }
                    wasVisible = isVisible
                }
            })
        }
    } ?: Unit

    /**
     * Passing null toggles the current mode and lets the keyboard follow. The event name counts as
     * a reply when opened from comment detail or when a reply target exists. In edit mode both
     * branches log the same edit event.
     */
    override fun switchSticker() {
        mBinding?.run {
            switchSticker(this, null, true)
        }
        val logEventName =
            if (commentViewModel.isFromCommentDetail || getReplyToName() != null) {
                if (!commentViewModel.isEditMode)"logEventPostReplyAddEmoji"
                else "logEventEditCommentStickerButton"
            } else {
                if (!commentViewModel.isEditMode)"logEventThreadReplyAddEmoji"
                else "logEventEditCommentStickerButton"
            }
        val params = getRealCircleCommonViewModel().article.toAnalyticsParams()
        params.add(
            "screen_name" to if (commentViewModel.isFromCommentDetail) {
                "Post_CommentsDetails"
            } else {
                "Circle_ArticleDetails"
            },
        )
        Analytics.logEvent(logEventName, *params.toTypedArray())
    }

    /**
     * The image limit is checked before any picker opens. In multi-window mode the keyboard is
     * hidden first and the picker opens 100 ms later.
     */
    override fun insertImage() {
        if (commentViewModel.isImageLimitReached) {
            requireContext().showToast(R.string.article_detail_comment_insert_image_limit_tips)
            return
        }
        if (requireActivity().isInMultiWindowMode) {
            mBinding?.run {
                KeyboardHelper.hideSoftInput(inputText)
                inputText.postDelayed(
                    { handleInsertImage() }, 100L,
                )
            }
        } else {
            handleInsertImage()
        }
    }

    /**
     * The first callback gets a pick result, and only its first image is passed on. The second
     * callback gets a single item directly. Both routes show and upload the attachment, reopen the
     * keyboard and log the insertion with the edit and reply context.
     */
    private fun handleInsertImage() {
        mediaPicker.showPickImageSingleDialog(
            { pickResult ->
                mediaPicker.insertImagesToList(
                    pickResult.images.toMutableList().subList(0, 1),
                    isFromRichEditor = false,
                    isHideTip = true,
                ) {
                    it?.let {
                        showAndUploadImage(
                            attachmentUiModel = AttachmentUiModel(it),
                        )
                        mBinding?.inputText?.setImeVisibility(true)
                        getRealCircleCommonViewModel().logInsertImage(commentViewModel.isEditMode, commentViewModel.isFromCommentDetail, commentViewModel.draft.value?.commentInfo)
                    }
                }
            },
            {
                it?.let {
                    showAndUploadImage(
                        attachmentUiModel = AttachmentUiModel(it),
                    )
                    mBinding?.inputText?.setImeVisibility(true)
                    getRealCircleCommonViewModel().logInsertImage(commentViewModel.isEditMode, commentViewModel.isFromCommentDetail, commentViewModel.draft.value?.commentInfo)
                }
            },
        )
    }

    /**
     * If LinkPanelFragment.newInstance returns null, nothing is shown. Otherwise any earlier
     * dialog is dismissed, and a new BottomPanelDialog hosts the link panel in the child fragment
     * manager under tag_add_link, the tag onCreate looks up after recreation.
     */
    override fun insertLink() {
        LinkPanelFragment.newInstance()?.apply {
            setDoneCallback(addLinkCallback)
        }?.apply {
            mAddLinkBottomSheetDialogFragment?.dismiss()
            mAddLinkBottomSheetDialogFragment = BottomPanelDialog.newInstance(true)
            mAddLinkBottomSheetDialogFragment?.setMainPanelFragment(this)
            mAddLinkBottomSheetDialogFragment?.show(this@CommentPanelFragment.childFragmentManager, "tag_add_link")
        }
    }

    override fun insertUser() {
        // Same request the '@' trigger sends; article type falls back to 1.
        addUser.launch(AddUserRequest(getRealCircleCommonViewModel().article?.type ?: 1))
    }

    override fun viewCommentImage(attachmentUiModel: AttachmentUiModel?) {
        mBinding?.run {
            attachmentUiModel?.let { onViewCommentImage(this, it) }
        }
    }

    /**
     * Prefers the uploaded attachment's DTO. For an attachment not yet uploaded, it builds one
     * from the local URI and file path. The preview opens on a one-item list at index 0, with the
     * comment image view as the shared element.
     */
    private fun onViewCommentImage(
        binding: CommentPanelBinding,
        attachmentUiModel: AttachmentUiModel,
    ) {
        val list = mutableListOf<AttachmentInfoDTO>()
        list.add(
            attachmentUiModel.attachmentInfoDTO ?: AttachmentInfoDTO.fromLocal(
                attachmentUiModel.localAttachmentInfo.uri.toString(),
                attachmentUiModel.filePath,
            ),
        )
        GalleryNavigator.openImagePreview(
            requireActivity(),
            binding.layoutCommentImage.ivCommentImage,
            list,
            getRealCircleCommonViewModel().article,
            "Post_PostDetails",
            0,
            6,
            200,
        )
    }

    /**
     * Checks run in a fixed order, and each failing check returns early. First the tips helper's
     * overflow check, then the length against the shared limit, then whether the attachment is
     * uploaded, then whether a send is already running, then the network. Only then does it edit
     * or send.
     */
    override fun sendContent() {
        val commentDraft = commentViewModel.draft.value
        val currentCount = contentLimitTipsHelper.getCurrentCount(commentDraft?.content)
        val fixedLength = getGlobalSettingInfo()?.let {
            getFixedLength(it) } ?: 0
        if (contentLimitTipsHelper.isExceeded(currentCount, fixedLength)) return
        val currentLength = getCurrentContentCount(commentDraft?.content)
        // True when the limit is at least 1 and below the length. With a limit of 500, a length of
        // 501 makes 1..<501 contain 500, so the toast shows. A length of 500 gives 1..<500, which
        // does not. A limit of 0 never blocks.
        if ((1..<currentLength).contains(getRealCircleCommonViewModel().contentLimit)) {
            context?.showToast(R.string.nova_community_text_exceeded_toast)
            return
        }
        // An attachment that exists but has no uploadedInfo blocks sending until its upload
        // finishes.
        if (commentDraft?.attachment?.uploadedInfo == null && commentDraft?.attachment != null) {
            requireContext().showToast(R.string.publisher_publish_image_not_upload_tips)
            return
        }
        // While a send is in progress or the draft is null, the tap does nothing and shows no
        // toast.
        if (!getRealCircleCommonViewModel().isSending() && commentDraft != null) {
            if (!connectivityManager.hasInternet()) {
                requireActivity().showToast(R.string.nova_community_no_network_connection)
                return
            }
            if (commentViewModel.isEditMode) {
                getRealCircleCommonViewModel().editComment(
                    commentViewModel.isFromCommentDetail,
                    commentDraft,
                )
            } else {
                getRealCircleCommonViewModel().sendComment(
                    commentViewModel.isFromCommentDetail,
                    commentDraft,
                    jsCommentInfo,
                )
            }
        }
    }

    /**
     * Clears the draft attachment and cancels every upload tracked by the upload manager, then
     * logs the removal with the edit and reply context.
     */
    override fun removeImage() {
        commentViewModel.removeAttachment()
        uploadAttachmentActionManager.cancelAll()
        getRealCircleCommonViewModel().logRemoveImage(
            commentViewModel.isEditMode, commentViewModel.isFromCommentDetail, commentViewModel.draft.value?.commentInfo,
        )
    }

    override fun removeQuote() {
        commentViewModel.removeQuote()
    }

    /**
     * The upload state is reset before the same model is handed back to the upload manager.
     */
    override fun reUploadImage(attachmentUiModel: AttachmentUiModel?) {
        attachmentUiModel?.resetUploadState()
        attachmentUiModel?.let { uploadImage(it) }
    }

    /**
     * Plays the parent sheet's feedback animation, then dismisses any dialog already shown so only
     * one is open. Yes discards the edit, closes the panel and logs "Yes"; Cancel only logs. The
     * dialog window is passed to showCOUIEditDialog before show is called.
     */
    private fun showDiscardEditedDialog() {
        callParent { sheetDialogFragment ->
            sheetDialogFragment.doFeedbackAnimation()
        }

        discardEditedDialog?.dismiss()
        discardEditedDialog = COUIAlertDialogBuilder(requireContext())
            .setTitle(R.string.nova_community_edit_exit_tips)
            .setPositiveButton(R.string.nova_community_edit_exit_yes) { _, _ ->
                getRealCircleCommonViewModel().discardEdit()
                callParent { it.dismiss() }
                getRealCircleCommonViewModel()
                    .logDiscardEditResult(commentViewModel.isFromCommentDetail, commentViewModel.draft.value?.commentInfo, "Yes")
            }.setNegativeButton(R.string.nova_community_edit_exit_cancel) { _, _ ->
                getRealCircleCommonViewModel()
                    .logDiscardEditResult(commentViewModel.isFromCommentDetail, commentViewModel.draft.value?.commentInfo, "Cancel")
            }.create()
        requireContext()
            .showCOUIEditDialog(discardEditedDialog?.window)
        discardEditedDialog?.show()
    }

    /**
     * The dialog is dismissed before the view goes away. The binding is cleared only after
     * super.onDestroyView.
     */
    override fun onDestroyView() {
        discardEditedDialog?.dismiss()
        discardEditedDialog = null
        super.onDestroyView()
        mBinding = null
    }

    private fun jumpToAtPeopleListPage(
        articleType: Int,
        newText: CharSequence?,
        start: Int,
        count: Int,
    ) {
        // Only if a single character is added will the @ page be started.
        if (count == 1 && !newText.isNullOrEmpty()) {
            // For example, typing '@' after "hi " gives start 3 and count 1, so the '@' at index 3
            // launches the picker. Pasting "@bob" gives count 4 and launches nothing.
            val mentionChar = newText.toString()[start]
            CommunityLog.debug("tag", "jumpToAtPeopleListPage mentionChar $mentionChar")
            if (mentionChar == '@' && !isFirstJumpToAtPeopleListPage) {
                isFirstJumpToAtPeopleListPage = true
                addUser.launch(AddUserRequest(articleType))
            }
        }
    }

    /**
     * Only onSingleTapUp changes behaviour; this and the other gesture overrides below pass
     * straight through to the default implementations.
     */
    override fun onShowPress(e: MotionEvent) {
        super.onShowPress(e)
    }

    override fun onDown(e: MotionEvent): Boolean {
        return super.onDown(e)
    }

    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float,
    ): Boolean {
        return super.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float,
    ): Boolean {
        return super.onScroll(e1, e2, distanceX, distanceY)
    }

    override fun onLongPress(e: MotionEvent) {
        super.onLongPress(e)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation, the link panel is looked up by the tag insertLink uses and
        // addLinkCallback is attached to it again, since the lambda is not part of saved state.
        if (savedInstanceState != null) {
            val addLinkDialogFragment =
                childFragmentManager.findFragmentByTag("tag_add_link") as? LinkPanelFragment
            addLinkDialogFragment?.setDoneCallback(addLinkCallback)
        }
        // API 33 and later use the typed getParcelable overload; older releases use the untyped
        // one.
        jsCommentInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(
                "key_comment_panel_js_comment_info",
                JsCommentInfo::class.java,
            )
        } else {
            arguments?.getParcelable<JsCommentInfo>("key_comment_panel_js_comment_info")
        }
        isModelSticker = arguments?.getBoolean(KEY_IS_MODEL_STICKER, false) ?: false
        // Created before setupEditModel, whose outside-touch listener forwards events to it.
        mDetector = PanelGestureDetector(requireContext(), this)
        // The draft is seeded from the shared pending comment. onCreateView also fills the input
        // text from the same pending comment.
        commentViewModel.initDraft(getRealCircleCommonViewModel().pendingComment)
        if (commentViewModel.isEditMode) {
            setupEditModel()
        }
        // Only the back key's ACTION_UP is consumed and handled, so each press triggers
        // onBackEvent once. Other keys and ACTION_DOWN return false.
        setDialogOnKeyListener {
            _: DialogInterface?, keyCode: Int, event: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
                onBackEvent()
                true
            } else {
                false
            }
        }
        // The predictive-back path runs the same handler as the key listener.
        setOnBackInvokedLocalListener(object : StickerBottomSheetDialog.OnBackInvokedLocalListener {
            override fun onBackInvokedLocal() {
                onBackEvent()
            }
        })
    }

    /**
     * Back presses are handled in priority order. An open sticker panel is closed first, returning
     * to keyboard mode without moving the keyboard again. Otherwise edit mode asks before
     * discarding, and a new comment closes the panel.
     */
    private fun onBackEvent() {
        if (mBinding?.stickerPanelView?.isVisible == true) {
            callParent { dialog ->
                dialog.hideSoftInputCoverUpView(false)
            }
            mBinding?.run {
                switchSticker(this, false, false)
            }
            return
        }
        if (commentViewModel.isEditMode) {
            showDiscardEditedDialog()
        } else {
            callParent { dialog ->
                dialog.dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Created before the binding because setupViews attaches its content listener to the input
        // field.
        mediaPicker = InsertMediaHelper().apply {
            registerMedia(this@CommentPanelFragment)
        }
        val view = super.onCreateView(inflater, container, savedInstanceState)
        (contentView as? ViewGroup)?.let { parent ->
            val jc = CommentPanelBinding.inflate(layoutInflater, parent, true)
            mBinding = jc
            jc.lifecycleOwner = viewLifecycleOwner
            jc.actions = this@CommentPanelFragment
            jc.isMatchScreen = commentViewModel.isMatchScreen
            callParent { fragment ->
                fragment.setIsMatchScreen(commentViewModel.isMatchScreen)
            }
            setupViews(jc)
            // setText fires the TextWatcher registered in setupViews, so the pending content flows
            // into the draft at once.
            jc.inputText.setText(
                getRealCircleCommonViewModel().pendingComment.content.toEditableText(jc.inputText),
            )
            jc.btnSwitchSticker.isActivated = isModelSticker
            setStickerPanelVisibility(jc, isModelSticker)
            // JS comments hide the sticker, link and mention buttons, leaving text and images.
            if (jsCommentInfo != null) {
                jc.btnSwitchSticker.visibility = View.GONE
                jc.btnInsertLink.visibility = View.GONE
                jc.btnInsertUser.visibility = View.GONE
            }
            // The first callback binds each reported attachment model. The second marks the model
            // as failed before binding it, so the failed state is what the layout shows.
            uploadAttachmentProgressHelper = CoverAttachmentObserver(
                {
                    jc.attachmentUiModel = it
                },
                { _, it ->
                    it?.markUploadFailed()
                    jc.attachmentUiModel = it
                },
            )
            uploadAttachmentProgressHelper.observe(viewLifecycleOwner)
            initObserver(jc)
            // Called last, after the text, sticker mode and observers are set up.
            jc.root.hideIME(true)
        }
        return view
    }

    /**
     * A null showSticker toggles the current state. For example, an active button with null
     * becomes inactive and hides the panel. The new mode is written into the arguments.
     */
    fun switchSticker(
        binding: CommentPanelBinding,
        showSticker: Boolean?,
        switchKeyboard: Boolean,
    ) {
        val isSticker = showSticker ?: !binding.btnSwitchSticker.isActivated
        binding.btnSwitchSticker.isActivated = isSticker
        isModelSticker = isSticker
        arguments?.putBoolean(KEY_IS_MODEL_STICKER, isModelSticker)
        setStickerPanelVisibility(binding, isSticker, switchKeyboard)
    }

    /**
     * While the panel is shown, each sticker selected from it logs an event whose button_name is
     * the pack name and sticker name joined by '+'. switchKeyboard defaults to true.
     */
    private fun setStickerPanelVisibility(
        binding: CommentPanelBinding,
        isVisible: Boolean,
        switchKeyboard: Boolean = true,
    ) {
        if (isVisible) {
            binding.stickerPanelView.showPanel(binding.inputText) {
                val logEventName =
                    if (commentViewModel.isFromCommentDetail || getReplyToName() != null) {
                        if (!commentViewModel.isEditMode)"logEventInsertStickerIntoReply"
                        else "logEventEditCommentInsertSticker"
                    } else {
                        if (!commentViewModel.isEditMode)"logEventInsertStickerIntoComment"
                        else "logEventEditCommentInsertSticker"
                    }
                val params = getRealCircleCommonViewModel().article.toAnalyticsParams()
                params.add(
                    "screen_name" to (if (commentViewModel.isFromCommentDetail) {
                        "Post_CommentsDetails"
                    } else {
                        "Circle_ArticleDetails"
                    }),
                )
                params.add("button_name" to ("${it.packName}+${it.name}"))
                Analytics.logEvent(logEventName, *params.toTypedArray())
            }
        } else {
            binding.stickerPanelView.hidePanel(binding.inputText)
        }
        // In multi-window mode, the panel's visibility and alpha are set directly around the
        // parent's cover-up calls. Otherwise only the parent's show and hide calls are made.
        if (switchKeyboard) {
            callParent { fragment ->
                if (fragment.requireActivity().isInMultiWindowMode) {
                    if (isVisible) {
                        binding.stickerPanelView.isVisible = true
                        binding.stickerPanelView.alpha = 1.0f
                        fragment.showSoftInputCoverUpView()
                    } else {
                        binding.stickerPanelView.alpha = 0.0f
                        binding.stickerPanelView.isGone = true
                        fragment.hideSoftInputCoverUpView(true)
                    }
                } else {
                    if (isVisible) {
                        fragment.showSoftInputCoverUpView()
                    } else {
                        fragment.hideSoftInputCoverUpView(true)
                    }
                }
            }
        }
    }

    /**
     * The tip is refreshed from the same count sendContent checks against the shared limit.
     */
    private fun handleCommentLimit(binding: CommentPanelBinding, commentTxt: CharSequence?) {
        contentLimitTipsHelper.updateLimitTips(
            getCurrentContentCount(commentTxt),
            binding.tvLimit,
        )
    }

    /**
     * Counts with countContentLength using both flags true; null content counts as 0.
     */
    private fun getCurrentContentCount(sentence: CharSequence?): Int {
        return sentence?.run {
            countContentLength(this, true, true)
        } ?: 0
    }

    companion object {
        private const val KEY_IS_MODEL_STICKER = "key_is_model_sticker"
        private const val KEY_PRE_CONTENT = "key_pre_content"
        const val KEY_IS_FROM_COMMENT_DETAIL = "key_is_from_comment_detail"
        const val TAG_COMMENT_BOTTOM_SHEET = "tag_comment_bottom_sheet"
        /**
         * Only the comment-detail and sticker-mode flags go into the arguments. JsCommentInfo is
         * read in onCreate under a separate key that newInstance never sets, so panels built this
         * way use the activity-scoped model.
         */
        fun newInstance(isCommentDetail: Boolean, isModelSticker: Boolean): CommentPanelFragment {
            return CommentPanelFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_IS_FROM_COMMENT_DETAIL, isCommentDetail)
                    putBoolean(KEY_IS_MODEL_STICKER, isModelSticker)
                }
            }
        }
        const val TAG = "CommentPanelFragment"
    }
}
