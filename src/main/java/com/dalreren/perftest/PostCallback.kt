package com.dalreren.perftest

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import android.view.View
import com.oplus.community.common.ui.action.RichEditText
import com.oplus.community.sticker.ui.widget.StickerPanelView

/**
 * What the publisher's helpers ask of the editor screen they serve ([BasePostFragment]): its view
 * model, list adapter, dialogs and the screen's own hooks.
 */
interface PostCallback {
    val currentViewModel: PublishArticleViewModel?
    val currentThreadAdapter: ThreadContentAdapter?
    val currentLifecycleOwner: LifecycleOwner
    val availableActivity: FragmentActivity?
    val currentChildFragmentManager: FragmentManager?
    val currentPostDialogHelper: ThreadPublishDialogHelper?
    val currentBottomSheetDialogHelper: BottomSheetDialogHelper?

    fun getStickerImageLimitCount(): Int
    fun isShowRichTextPanel(): Boolean
    fun initSoftInputFocusHandler(binding: ArticleRichBaseBinding): SoftInputFocusHandler?
    fun initExtendParams(binding: ArticleRichBaseBinding)
    fun showTips(binding: ArticleRichBaseBinding, key: String, content: String)
    fun collapseToolBar(binding: ArticleRichBaseBinding)
    fun updatePostPreviewBtnUiState(binding: ArticleRichBaseBinding)

    /** Runs [actionRequest] once the soft input and panels are out of the way. */
    fun performPostAction(binding: ArticleRichBaseBinding, actionRequest: () -> Unit)

    /** Gives the editor's focused text row the input focus. */
    fun requestInputFocus(binding: ArticleRichBaseBinding)

    /** The text row that has (or last had) the input focus: where stickers, links and mentions go. */
    fun getCurrentEditTextForFocus(binding: ArticleRichBaseBinding): RichEditText?

    /** The sticker panel under the editor and the tool bar's button that opens it. */
    fun getStickerPanelView(binding: ArticleRichBaseBinding): StickerPanelView
    fun getBtnSwitchSticker(binding: ArticleRichBaseBinding): View

    /** Leaves [margin] under the list. */
    fun modifyRecycleViewMarginBottom(binding: ArticleRichBaseBinding, margin: Int)

    companion object {
        fun postAction(fragment: PostCallback, binding: ArticleRichBaseBinding, action: () -> Unit) =
            fragment.performPostAction(binding, action)

        fun requestInputFocus(fragment: PostCallback, binding: ArticleRichBaseBinding) =
            fragment.requestInputFocus(binding)
    }
}

/** [PostCallback] under the name the screens use. */
typealias PostHost = PostCallback
