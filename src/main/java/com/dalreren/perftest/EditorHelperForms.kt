package com.dalreren.perftest

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.coui.appcompat.panel.COUIPanelFragment

/**
 * The names by which the editor's helpers (sticker panel, link, mention: StickerPanelController,
 * LinkInsertHelper, ThreadReplyInputHelper) call the editor host ([PostCallback]) and its parts.
 */
typealias AvailableFocusCommonPostCallback = PostCallback
typealias ReplyInputBinding = ArticleRichBaseBinding
typealias LinkDialog = LinkPanelFragment

/** The tool bar's callback (sticker, link, mention...): the editor as [EditorInsertActions]. */
typealias ToolCallback = EditorInsertActions

fun PostCallback.getCurrentViewModel(): PublishArticleViewModel = currentViewModel!!
fun PostCallback.getCurrentThreadAdapter(): ThreadContentAdapter? = currentThreadAdapter
fun PostCallback.getAvailableActivity(): FragmentActivity? = availableActivity
fun PostCallback.getCurrentChildFragmentManager(): FragmentManager? = currentChildFragmentManager
fun PostCallback.getCurrentBottomSheetDialogHelper(): BottomSheetDialogHelper? = currentBottomSheetDialogHelper
fun PostCallback.getCurrentUploadAttachmentActionManager(): SessionProvider = AppRuntimeProvider.sessionProvider
val PostCallback.stickerImageLimitCount: Int get() = getStickerImageLimitCount()

/** The upload switch stands in the global settings ([isSecondSwitchOn]). */
fun SessionProvider.getUploadStatus(): GlobalSetting? = getGlobalSetting()
fun isSecondSwitchOn(setting: GlobalSetting?): Boolean = setting.isSecondSwitchOn()

fun BottomSheetDialogHelper?.show(fragmentManager: FragmentManager?, panel: COUIPanelFragment) {
    if (this != null && fragmentManager != null) showPanel(fragmentManager, panel)
}

fun LinkPanelFragment.Companion.create(isUploadingBlocked: Boolean, isEditTextOutOfFocus: Boolean): LinkPanelFragment? = newInstance()

/** A done callback for links only: cancel (no link) just closes the sheet. */
fun LinkPanelFragment.setDoneCallback(callback: ((Link, String) -> Boolean)?) =
    setDoneCallback(callback?.let { done -> { link: Link?, typed: String -> link == null || done(link, typed) } })

fun PublishArticleViewModel.isAllowedComment(): Boolean = threadLoadType.loadParams.allowedComment
fun PublishArticleViewModel.isAnonymousPost(): Boolean = threadLoadType.loadParams.anonymousPost
@get:JvmName("allowedCommentFlag")
val PublishArticleViewModel.isAllowedComment: Boolean get() = isAllowedComment()
@get:JvmName("anonymousPostFlag")
val PublishArticleViewModel.isAnonymousPost: Boolean get() = isAnonymousPost()
fun PublishArticleViewModel.getThreadItems(): MutableList<BaseCommentItem> = threadItems
fun PublishArticleViewModel.getItemAdapter(): PublisherFocusInfoHelper = itemAdapter
fun PublishArticleViewModel.canPostThread(): Boolean = canPostThread
fun ThreadContentAdapter.getPollIndexRange(): Pair<Int, Int> = pollIndexRange
