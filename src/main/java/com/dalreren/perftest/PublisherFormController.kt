/*
 * Holds the publisher form's handlers for moment images, polls, thread text, title and the
 * publisher, and builds them from callbacks that arrive in stages. Factory.create supplies the
 * fixed helpers and callbacks. Each of the three bind methods stores one group of late callbacks
 * and then calls initAllHandlers, which replaces all six handler objects with new ones built from
 * the constructor values plus whatever stored fields are set at that moment. A handler built
 * before a group is bound gets null for that group, so callers should read pollHandler,
 * threadHandler and the rest only after the last bind call. onEditTextFocused hands the focused
 * row to the toolbar controller and to the focus helper.
 */
package com.dalreren.perftest

import android.text.Editable
import android.view.View
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.ui.helper.InsertMediaHelper
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.community.publisher.ui.adapter.ImagePickerAdapter
import com.oplus.community.publisher.ui.entry.callback.MomentItemActionCallbackImpl
import com.oplus.richtext.editor.view.ArticleRichEditText
import com.oplus.richtext.editor.view.ArticleRichRecyclerView

/**
 * This class is a controller for the form of the publisher. It binds the form's handlers to their
 * respective callbacks.
 */
class PublisherFormController private constructor(
    private val attachmentPickerHandler: AttachmentActionListener?,
    private val richTextRecyclerView: ArticleRichRecyclerView,
    private val publisherFocusInfoHelper: PublisherFocusInfoHelper,
    private val publisherDeleteHelper: PublisherDeleteHelper,
    private val contentLimitTipsHelper: ContentLimitTipsHelper,
    val videoActionListener: VideoActionListener?,
    private val threadIdProvider: (() -> Long)?,
    private val isEditThread: (() -> Boolean)?,
    private val collapseToolBar: (() -> Unit)?,
    private val updateItemViewMiniHeightCallback: ((richEditText: ArticleRichEditText, deltaHeight: Int) -> Unit)?,
    private val showSelectCircleDialogCallback: ((pair: Pair<Boolean, CircleInfoDTO?>) -> Unit)?,
    private val setPostOrPreviewEnableCallback: (() -> Unit)?,
    private val handleInsertUserCallback: (() -> Unit)?,
    private val handleInsertTopicCallback: (() -> Unit)?,
    private val isRichTextPanelShow: (() -> Boolean)?,
    private val scaleImageCallback: ((info: BaseCommentItem) -> Unit)?,
    private val showDeleteDialogCallback: ((any: View, articleItem: BaseCommentItem) -> Unit)?,
    private val updateContentCountCallback: ((count: Int, editable: Editable?) -> Unit)?,
    private val insertedImageStickerParamsProvider: (() -> Pair<Int, Int>)?,
    private val displayRichTextToolBarCallback: ((rich: Boolean) -> Unit)?,
) {

    /**
     * Built by initPollHandler from the poll group stored by bindPollCallbacks. It is null until
     * the first call to any bind method, and each later bind call replaces it with a new instance.
     */
    var pollHandler: ItemActionCallback? = null
        private set

    /**
     * Declared as ImagePickerHolder but holds a MomentItemActionCallbackImpl built from the moment
     * callbacks that bindAttachmentCallbacks stores.
     */
    var momentItemActionCallback: ImagePickerHolder? = null
        private set

    /**
     * Takes the constructor's thread callbacks plus the editor provider from bindEditorCallbacks.
     * If it is built before that bind, the provider it receives is null.
     */
    var threadHandler: ThreadHandler? = null
        private set

    /**
     * Takes no callbacks, so each rebuild only swaps in a fresh TextHandlerImpl.
     */
    private var textHandler: TextHandler? = null

    /**
     * Like textHandler, it takes no callbacks and is replaced by a new TitleEditListenerImpl on
     * each rebuild. The private setter keeps outside code from swapping it.
     */
    var titleEditListener: TitleEditListener? = null
        private set

    /**
     * Shares richTextRecyclerView, publisherFocusInfoHelper and setPostOrPreviewEnableCallback
     * with threadHandler, so both handlers act on the same list and focus helper.
     */
    var publisherHandler: PublisherHandler? = null
        private set

    /** Hears that an image of the moment finished uploading. */
    var uploadCallback: UploadResultListener? = null

    /** Hears that the poll got a new option. */
    var addOptionListener: AddOptionListener? = null

    private fun initTextHandler() {
        textHandler = TextHandlerImpl()
    }

    private fun initPublisherHandler(
        attachmentPickerHandler: AttachmentActionListener?,
        scrollLinearLayout: ArticleRichRecyclerView,
        publisherFocusInfoHelper: PublisherFocusInfoHelper,
        showSelectCircleDialogCallback: ((pair: Pair<Boolean, CircleInfoDTO?>) -> Unit)?,
        setPostOrPreviewEnableCallback: (() -> Unit)?,
        updateActionToolbarStateCallback: ((lock: Boolean) -> Unit)?,
        articleRichEditorManagerProvider: (() -> RichEditorToolbarController)?,
        isRichTextPanelShow: (() -> Boolean)?,
        scaleImageCallback: ((info: BaseCommentItem) -> Unit)?,
        hideRichTextPanelCallback: (() -> Unit)?,
        showDeleteDialogCallback: ((any: View, articleItem: BaseCommentItem) -> Unit)?,
        displayRichTextToolBarCallback: ((rich: Boolean) -> Unit)?
    ) {
        // Arguments are positional. The three () -> Unit callbacks (setPostOrPreviewEnable,
        // hideRichTextPanel and the lock-free ones around them) cannot be told apart by type, so
        // reordering this list or the parameters silently swaps them.
        publisherHandler = PublisherHandlerImpl(
            attachmentPickerHandler,
            scrollLinearLayout,
            publisherFocusInfoHelper,
            showSelectCircleDialogCallback,
            setPostOrPreviewEnableCallback,
            updateActionToolbarStateCallback,
            articleRichEditorManagerProvider,
            isRichTextPanelShow,
            scaleImageCallback,
            hideRichTextPanelCallback,
            showDeleteDialogCallback,
            displayRichTextToolBarCallback
        )
    }

    /**
     * Every parameter comes from the attachment group, so all are null until
     * bindAttachmentCallbacks has run once.
     */
    private fun initMomentActionCallback(
        getInsertMediaHelper: (() -> InsertMediaHelper)?,
        addImageToThreadMultiImageItem: ((attachmentInfoUi: AttachmentUiModel) -> Unit)?,
        clickImageItemCallback: ((
            showVideoView: Boolean,
            copyright: Int,
            imageUrlList: List<AttachmentInfoDTO>,
        ) -> Unit)?,
        registerAdapterCallback: ((adapter: ImagePickerAdapter) -> Unit)?,
        registerAddImageCallback: ((addImageContainer: View) -> Unit)?,
        hasDeleteAttachmentFlag: (() -> Boolean)?,
        deleteVideoCallback: ((showVideoView: Boolean) -> Unit)?,
        deleteImageCallback: ((it: AttachmentUiModel) -> Unit)?,
    ) {
        momentItemActionCallback = MomentItemActionCallbackImpl(
            getInsertMediaHelper,
            addImageToThreadMultiImageItem,
            clickImageItemCallback,
            registerAdapterCallback,
            registerAddImageCallback,
            hasDeleteAttachmentFlag,
            deleteVideoCallback,
            deleteImageCallback
        )
    }


    /**
     * Callbacks from a poll group that has not been bound are passed through as null.
     */
    private fun initPollHandler(
        insertPollImageCallback: ((articleItem: BaseCommentItem) -> Unit)?,
        addPollOptionCallback: (() -> Unit)?,
        selectPollEndTimeCallback: ((articleItem: BaseCommentItem) -> Unit)?,
        removePollOptionCallback: ((
            allowVoteMultipleOption: Boolean,
            headerView: View,
            articleItem: BaseCommentItem,
            holder: ItemViewHolder?,
        ) -> Unit)?,
        removePollImageCallback: ((any: View, attachments: List<AttachmentInfoDTO>, index: Int) -> Unit)?,
        hasDisplayPollOptionDeleteBtn: (() -> Boolean)?,
    ) {
        pollHandler = PollOptionCallbacks(
            insertPollImageCallback, addPollOptionCallback,
            selectPollEndTimeCallback, removePollOptionCallback,
            removePollImageCallback, hasDisplayPollOptionDeleteBtn
        )
    }

    /**
     * Mixes the constructor's fixed helpers with the editor provider, the only late value it
     * needs. Its argument order must match ThreadHandlerImpl's, where several () -> Unit callbacks
     * sit side by side and a swap would still compile.
     */
    private fun initThreadHandler(
        scrollLinearLayout: ArticleRichRecyclerView,
        publisherFocusInfoHelper: PublisherFocusInfoHelper,
        publisherDeleteHelper: PublisherDeleteHelper,
        contentLimitTipsHelper: ContentLimitTipsHelper,
        getThreadId: (() -> Long)?,
        isEditThread: (() -> Boolean)?,
        collapseToolbarCallback: (() -> Unit)?,
        callUpdateItemViewMiniHeightProvider: ((
            richEditText: ArticleRichEditText,
            deltaHeight: Int,
        ) -> Unit)?,
        setPostOrPreviewEnableCallback: (() -> Unit)?,
        handleInsertUserCallback: (() -> Unit)?,
        handleInsertTopicCallback: (() -> Unit)?,
        updateContentCountCallback: ((count: Int, editable: Editable?) -> Unit)?,
        insertedImageStickerParamsProvider: (() -> Pair<Int, Int>)?,
        articleRichEditorManagerProvider: (() -> RichEditorToolbarController)?
    ) {
        threadHandler = ThreadHandlerImpl(
            scrollLinearLayout,
            publisherFocusInfoHelper,
            publisherDeleteHelper,
            contentLimitTipsHelper,
            getThreadId,
            isEditThread,
            collapseToolbarCallback,
            callUpdateItemViewMiniHeightProvider,
            setPostOrPreviewEnableCallback,
            handleInsertUserCallback,
            handleInsertTopicCallback,
            updateContentCountCallback,
            insertedImageStickerParamsProvider,
            articleRichEditorManagerProvider
        )
    }

    private fun initTitleEditListener() {
        titleEditListener = TitleEditListenerImpl()
    }

    /**
     * None of the builders is passed another handler, so each depends only on fields and
     * constructor values. Each call drops the old instances, and whoever still holds one from an
     * earlier call keeps the callbacks it captured then. For example, after
     * bindAttachmentCallbacks alone, pollHandler exists but all six of its callbacks are null. A
     * later bindPollCallbacks replaces it with one that has them.
     */
    private fun initAllHandlers() {
        initMomentActionCallback(
            insertMediaHelperProvider,
            addImageToThreadCallback,
            clickImageItemCallback,
            registerAdapterCallback,
            registerAddImageCallback,
            hasDeleteAttachmentFlag,
            deleteVideoCallback,
            deleteImageCallback
        )

        initTextHandler()

        initPollHandler(
            insertPollImageCallback,
            addPollOptionCallback,
            selectPollEndTimeCallback,
            removePollOptionCallback,
            removePollImageCallback,
            hasDisplayPollOptionDeleteBtn
        )

        initTitleEditListener()

        initThreadHandler(
            richTextRecyclerView,
            publisherFocusInfoHelper,
            publisherDeleteHelper,
            contentLimitTipsHelper,
            threadIdProvider,
            isEditThread,
            collapseToolBar,
            updateItemViewMiniHeightCallback,
            setPostOrPreviewEnableCallback,
            handleInsertUserCallback,
            handleInsertTopicCallback,
            updateContentCountCallback,
            insertedImageStickerParamsProvider,
            articleRichEditorManagerProvider
        )

        // updateActionToolbarStateCallback is a poll-group field, so the publisher handler only
        // receives it once bindPollCallbacks has run.
        initPublisherHandler(
            attachmentPickerHandler,
            richTextRecyclerView,
            publisherFocusInfoHelper,
            showSelectCircleDialogCallback,
            setPostOrPreviewEnableCallback,
            updateActionToolbarStateCallback,
            articleRichEditorManagerProvider,
            isRichTextPanelShow,
            scaleImageCallback,
            hideRichTextPanelCallback,
            showDeleteDialogCallback,
            displayRichTextToolBarCallback
        )
    }

    // region other unSorted fields

    private var articleRichEditorManagerProvider: (() -> RichEditorToolbarController)? = null

    /**
     * Stores the editor group and rebuilds. Passing null for the provider disconnects the toolbar
     * from onEditTextFocused and from the thread and publisher handlers built by this rebuild.
     */
    fun bindEditorCallbacks(
        articleRichEditorManagerProvider: (() -> RichEditorToolbarController)?,
        hideRichTextPanelCallback: (() -> Unit)?
    ) {
        this.articleRichEditorManagerProvider = articleRichEditorManagerProvider
        this.hideRichTextPanelCallback = hideRichTextPanelCallback
        // The rebuild runs after both fields are set, so the new handlers capture the new values.
        initAllHandlers()
    }

    /** A text row took the focus: the rich tool bar styles its text from now on, and inserts go where its caret is. */
    fun onEditTextFocused(editText: ArticleRichEditText) {
        // If no provider is bound yet, or it is null, the ?. chain skips the toolbar step, but the
        // focus info is still recorded below.
        articleRichEditorManagerProvider?.invoke()?.setEditText(editText)
        // Records the row's position and its selection range. With only a caret there is no range:
        // a caret at offset 5 records start 5 and end 5.
        publisherFocusInfoHelper.updateFocusInfo(editText.position, editText.selectionStart, editText.selectionEnd)
    }

    // endregion

    // region image fields
    private var hideRichTextPanelCallback: (() -> Unit)? = null

    //endregion

    // region Moments fields
    private var insertMediaHelperProvider: (() -> InsertMediaHelper)? = null
    /**
     * These fields are set only by bindAttachmentCallbacks and read only when initAllHandlers
     * builds the moment handler.
     */
    private var addImageToThreadCallback: ((attachmentInfoUi: AttachmentUiModel) -> Unit)? = null
    private var clickImageItemCallback:
                ((showVideoView: Boolean, copyright: Int, imageUrlList: List<AttachmentInfoDTO>) -> Unit)? = null
    private var registerAdapterCallback: ((adapter: ImagePickerAdapter) -> Unit)? = null
    private var registerAddImageCallback: ((addImageContainer: View) -> Unit)? = null
    private var hasDeleteAttachmentFlag: (() -> Boolean)? = null
    private var deleteVideoCallback: ((showVideoView: Boolean) -> Unit)? = null
    private var deleteImageCallback: ((it: AttachmentUiModel) -> Unit)? = null

    //endregion

    // region Poll fields
    private var updateActionToolbarStateCallback: ((lock: Boolean) -> Unit)? = null
    /**
     * These fields are set only by bindPollCallbacks and read only when initAllHandlers builds
     * pollHandler.
     */
    private var insertPollImageCallback: ((articleItem: BaseCommentItem) -> Unit)? = null
    private var addPollOptionCallback: (() -> Unit)? = null
    private var selectPollEndTimeCallback: ((articleItem: BaseCommentItem) -> Unit)? = null
    private var removePollOptionCallback:
                ((allowVoteMultipleOption: Boolean, headerView: View,
                 articleItem: BaseCommentItem, holder: ItemViewHolder?) -> Unit)? = null
    private var removePollImageCallback:
                ((any: View, attachments: List<AttachmentInfoDTO>, index: Int) -> Unit)? = null
    private var hasDisplayPollOptionDeleteBtn: (() -> Boolean)? = null

    //endregion

    // region Update/bind/register
    fun bindAttachmentCallbacks(
        insertMediaHelperProvider: (() -> InsertMediaHelper)?,
        addImageToThreadCallback: ((attachmentInfoUi: AttachmentUiModel) -> Unit)?,
        clickImageItemCallback:
            ((showVideoView: Boolean, copyright: Int, imageUrlList: List<AttachmentInfoDTO>) -> Unit)?,
        registerAdapterCallback: ((adapter: ImagePickerAdapter) -> Unit)?,
        registerAddImageCallback: ((addImageContainer: View) -> Unit)?,
        hasDeleteAttachmentFlag: (() -> Boolean)?,
        deleteVideoCallback: ((showVideoView: Boolean) -> Unit)?,
        deleteImageCallback: ((it: AttachmentUiModel) -> Unit)?,
    ) {
        // All eight fields are overwritten, nulls included, before the rebuild. A bind call
        // therefore replaces the whole group rather than merging with earlier values.
        this.insertMediaHelperProvider = insertMediaHelperProvider
        this.addImageToThreadCallback = addImageToThreadCallback
        this.clickImageItemCallback = clickImageItemCallback
        this.registerAdapterCallback = registerAdapterCallback
        this.registerAddImageCallback = registerAddImageCallback
        this.hasDeleteAttachmentFlag = hasDeleteAttachmentFlag
        this.deleteVideoCallback = deleteVideoCallback
        this.deleteImageCallback = deleteImageCallback

        initAllHandlers()
    }

    fun bindPollCallbacks(
        updateActionToolbarStateCallback: ((lock: Boolean) -> Unit)?,
        insertPollImageCallback: ((articleItem: BaseCommentItem) -> Unit)?,
        addPollOptionCallback: (() -> Unit)?,
        selectPollEndTimeCallback: ((articleItem: BaseCommentItem) -> Unit)?,
        removePollOptionCallback:
            ((allowVoteMultipleOption: Boolean, headerView: View,
             articleItem: BaseCommentItem, holder: ItemViewHolder?) -> Unit)?,
        removePollImageCallback:
            ((any: View, attachments: List<AttachmentInfoDTO>, index: Int) -> Unit)?,
        hasDisplayPollOptionDeleteBtn: (() -> Boolean)?,
    ) {
        // This value feeds the publisher handler, not the poll handler, so a poll bind also
        // changes what publisherHandler receives.
        this.updateActionToolbarStateCallback = updateActionToolbarStateCallback
        this.insertPollImageCallback = insertPollImageCallback
        this.addPollOptionCallback = addPollOptionCallback
        this.selectPollEndTimeCallback = selectPollEndTimeCallback
        this.removePollOptionCallback = removePollOptionCallback
        this.removePollImageCallback = removePollImageCallback
        this.hasDisplayPollOptionDeleteBtn = hasDisplayPollOptionDeleteBtn
        initAllHandlers()
    }

    // endregion

    companion object Factory {

        /**
         * The only way to build the controller, since the constructor is private. Arguments pass
         * through by position, so callUpdateItemViewMiniHeight becomes
         * updateItemViewMiniHeightCallback and getInsertedImageStickerParams becomes
         * insertedImageStickerParamsProvider. The result has no handlers until a bind method runs.
         */
        fun create(
            attachmentPickerHandler: AttachmentActionListener?,
            richTextRecyclerView: ArticleRichRecyclerView,
            publisherFocusInfoHelper: PublisherFocusInfoHelper,
            publisherDeleteHelper: PublisherDeleteHelper,
            contentLimitTipsHelper: ContentLimitTipsHelper,
            videoActionListener: VideoActionListener?,
            threadIdProvider: (() -> Long)?,
            isEditThread: (() -> Boolean)?,
            collapseToolBar: (() -> Unit)?,
            callUpdateItemViewMiniHeight: ((richEditText: ArticleRichEditText, deltaHeight: Int) -> Unit)?,
            showSelectCircleDialog: ((pair: Pair<Boolean, CircleInfoDTO?>) -> Unit)?,
            setPostOrPreviewEnable: (() -> Unit)?,
            handleInsertUser: (() -> Unit)?,
            handleInsertTopic: (() -> Unit)?,
            isRichTextPanelShow: (() -> Boolean)?,
            scaleImageCallback: ((info: BaseCommentItem) -> Unit)?,
            showDeleteDialogCallback: ((any: View, articleItem: BaseCommentItem) -> Unit)?,
            updateContentCount: ((count: Int, editable: Editable?) -> Unit)?,
            getInsertedImageStickerParams: (() -> Pair<Int, Int>)?,
            displayRichTextToolBarCallback: ((rich: Boolean) -> Unit)?,
        ): PublisherFormController {

            return PublisherFormController(
                attachmentPickerHandler,
                richTextRecyclerView,
                publisherFocusInfoHelper,
                publisherDeleteHelper,
                contentLimitTipsHelper,
                videoActionListener,
                threadIdProvider,
                isEditThread,
                collapseToolBar,
                callUpdateItemViewMiniHeight,
                showSelectCircleDialog,
                setPostOrPreviewEnable,
                handleInsertUser,
                handleInsertTopic,
                isRichTextPanelShow,
                scaleImageCallback,
                showDeleteDialogCallback,
                updateContentCount,
                getInsertedImageStickerParams,
                displayRichTextToolBarCallback
            )
        }
    }
}

/** Hears that a poll option was added. */
fun interface AddOptionListener {
    fun onOptionAdded()
}

/** Hears that an attachment's upload finished. */
fun interface UploadResultListener {
    fun onUploadResult()
}
