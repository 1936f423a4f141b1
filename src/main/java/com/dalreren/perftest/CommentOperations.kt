/*
 * Routes comment menu actions to the view models, confirmation dialogs, page callbacks and the
 * clipboard. These actions are feature, stick, verify, hide, close, delete, report, block, edit,
 * translate, restore and copy. bind must run first: it stores the context, article, lifecycle
 * owner, both view models and the callbacks that the actions read. Toggle actions send the inverse
 * of the comment's current flag and observe the returned LiveData with the bound owner. On success
 * they post a copy carrying the new flag on a LiveDataBus key; on failure or error they show a
 * message. Report, stick, delete and copy also log an analytics event built from the article's
 * tracking params and the comment id.
 */
package com.dalreren.perftest

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.circle.R.id
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.CommentDTO
import com.oplus.community.resources.R.string

/**
 * 评论通用操作相关代码
 */
class CommentOperations {
    /**
     * Every field is null until bind is called; the actions reach them through safe calls or early
     * returns.
     */
    private var context: Context? = null
    private var circleViewModel: CircleCommonViewModel? = null
    private var commonViewModel: CommonViewModel? = null
    private var owner: LifecycleOwner? = null
    private var article: CircleArticle? = null
    /**
     * Called with true when a request starts and with false when a result arrives.
     */
    private var showLoadingCallback: ((Boolean) -> Unit)? = null
    private var translateCallback: ((CommentDTO) -> Unit)? = null
    private var restoreCallback: ((CommentDTO) -> Unit)? = null

    /**
     * Overwrites all state on each call. Observers registered earlier keep the owner that was
     * bound at the time they were registered.
     */
    fun bind(
        context: Context,
        article: CircleArticle?,
        owner: LifecycleOwner,
        circleCommonViewModel: CircleCommonViewModel,
        commonViewModel: CommonViewModel,
        showLoadingCallback: ((Boolean) -> Unit)?,
        translateDataForCommentCallback: ((CommentDTO) -> Unit)?,
        restoreOriginDataForCommentCallback: ((CommentDTO) -> Unit)?
    ) {
        this.context = context
        this.article = article
        this.owner = owner
        circleViewModel = circleCommonViewModel
        this.commonViewModel = commonViewModel
        this.showLoadingCallback = showLoadingCallback
        this.translateCallback = translateDataForCommentCallback
        this.restoreCallback = restoreOriginDataForCommentCallback
    }

    /**
     * Does the same as onFeatureComment. The same call both features and unfeatures: the request
     * asks for the opposite of the item's current featured flag.
     */
    fun onFeatureClick(item: CommentDTO?) {
        item?.let {
            featureComment(it)
        }
    }

    /**
     * 特色(推荐)
     */
    fun onFeatureComment(item: CommentDTO?) {
        item?.let {
            featureComment(it)
        }
    }

    /**
     * 置顶
     */
    fun onStickComment(item: CommentDTO?) {
        item?.let { stickComment(it) }
    }

    /**
     * 取消置顶
     */
    fun onUnstickComment(item: CommentDTO?) {
        // Sticking and unsticking share one toggle, so the direction comes from item.stick and not
        // from the menu entry that was chosen.
        item?.let { stickComment(it) }
    }

    /** Edit: the page's comment box takes the comment to edit ([CommonViewModel.commentEventLiveData]). */
    fun onEditComment(item: CommentDTO?) {
        item?.let { commonViewModel?.emitCommentEvent(it) }
    }

    /**
     * 隐藏
     */
    fun onHideComment(item: CommentDTO?) {
        // Sends the hide request at once, without the confirmation dialog that onCloseComment
        // shows before sending the same request.
        item?.let { commonViewModel?.requestHideComment(it) }
    }

    /**
     * 删除
     */
    fun onDeleteComment(item: CommentDTO?) {
        item?.let { showDeleteDialog(it) }
    }

    /**
     * 关闭讨论
     */
    fun onCloseComment(item: CommentDTO?) {
        item?.let { showCloseDialog(it) }
    }

    /**
     * 举报
     */
    fun onReportComment(item: CommentDTO?) {
        item?: return
        // The report event below is logged even if no common view model is bound.
        commonViewModel?.selectComment(item)
        Analytics.logEvent(
            "logEventPostReport",
            *(article.toTrackParams() + ("post_id" to item.id)).toTypedArray()
        )
    }

    /**
     * 验证
     */
    fun onVerifyComment(item: CommentDTO?) {
        item?.let { verifyComment(it) }
    }

    /**
     * 重新验证
     */
    fun onVerifyAgain(item: CommentDTO?) {
        // Verify and verify again share one toggle on item.verified.
        item?.let { verifyComment(it) }
    }

    /**
     * 屏蔽
     */
    fun onBlockComment(item: CommentDTO?) {
        item?.let { commonViewModel?.onBlockClick(it) }
    }

    /**
     * 翻译
     */
    fun onTranslateComment(item: CommentDTO?) {
        item?.let {
            // Translation is left entirely to the page callback; if no callback was bound, nothing
            // happens.
            translateCallback?.invoke(it)
        }
    }

    /**
     * 恢复
     */
    fun onRestoreComment(item: CommentDTO?) {
        item?.let {
            restoreCallback?.invoke(it)
        }
    }

    /**
     * 复制链接
     */
    fun onCopyLink(item: CommentDTO?) {
        item?.let {
            copyCommentLink(it)
        }
        // Logged even when item is null, with a null post id, and even when copyCommentLink
        // returns without copying.
        logPostCopy(item?.id)
    }

    /**
     * 复制内容
     */
    fun onCopyContent(view: View?, item: CommentDTO?) {
        // Copies the text from the passed view, not from item; item only supplies the id for the
        // log.
        copyCommentContent(view)
        logPostCopy(item?.id)
    }

    /**
     * Needs both article and owner; if either is missing it returns before showing the loading
     * state.
     */
    private fun featureComment(item: CommentDTO) {
        article ?: return
        owner ?: return
        showLoadingCallback?.invoke(true)
        // Sends !item.featured, e.g. an item with featured = true sends false to unfeature it.
        // Loading is switched off only in the Failure and Error branches.
        commonViewModel?.featureComment(
            item.articleId,
            item.id,
            item.parentCid,
            item.type,
            !item.featured
        )?.observe(
            owner!!,
            Observer { resource ->
                when (resource) {
                    is Result.Success -> {
                        // The event carries the state the server has just accepted: the value
                        // that was sent, the inverse of the item's flag.
                        val newItem = item.copy().apply {
                            featured = !item.featured
                        }
                        LiveDataBus.getLiveData<CommentDTO>("event_feature_comment").post(newItem)
                    }

                    is Result.Failure -> {
                        showLoadingCallback?.invoke(false)
                        resource.showResultError()
                    }

                    is Result.Error -> {
                        showLoadingCallback?.invoke(false)
                        context?.showToast(string.error_network_connection_failed)
                    }

                    else -> Unit
                }
            }
        )
    }

    /**
     * Uses the same guards and toggle as featureComment, but clears the loading state for every
     * result before branching on it.
     */
    private fun stickComment(item: CommentDTO) {
        article ?: return
        owner ?: return
        showLoadingCallback?.invoke(true)
        commonViewModel?.stickyComment(item.articleId, item.id, !item.stick)
            ?.observe(
                owner!!,
                Observer { resource ->
                    showLoadingCallback?.invoke(false)
                    when (resource) {
                        is Result.Success -> {
                            val newItem = item.copy().apply {
                                stick = !item.stick
                            }
                            LiveDataBus.getLiveData<CommentDTO>("event_stick_comment").post(newItem)
                        }

                        is Result.Error -> {
                            context?.showToast(string.error_network_connection_failed)
                        }

                        is Result.Failure -> {
                            resource.showResultError()
                        }

                        else -> Unit
                    }
                }
            )
        // The event name is read from item.stick as it was before the toggle, so a stuck item logs
        // logEventPostUnstick. The event is logged as soon as the request is issued, whatever the
        // outcome.
        Analytics.logEvent(
            if (item.stick) "logEventPostUnstick" else "logEventPostStick",
            *(article.toTrackParams() + ("screen_name" to "Circle_ArticleDetails") + ("post_id" to item.id)).toTypedArray()
        )
    }

    /**
     * Toggles item.verified the same way stickComment toggles stick and posts the copy on
     * event_verify_comment. It logs no analytics event.
     */
    private fun verifyComment(item: CommentDTO) {
        article ?: return
        owner ?: return
        showLoadingCallback?.invoke(true)
        commonViewModel?.verifyComment(item.articleId, item.id, !item.verified)
            ?.observe(
                owner!!,
                Observer { resource ->
                    showLoadingCallback?.invoke(false)
                    when (resource) {
                        is Result.Success -> {
                            val newItem = item.copy().apply {
                                verified = !item.verified
                            }
                            LiveDataBus.getLiveData<CommentDTO>("event_verify_comment").post(newItem)
                        }

                        is Result.Error -> {
                            context?.showToast(string.error_network_connection_failed)
                        }

                        is Result.Failure -> {
                            resource.showResultError()
                        }

                        else -> Unit
                    }
                }
            )
    }

    /**
     * 关闭讨论
     */
    private fun showCloseDialog(item: CommentDTO) {
        // With no bound context, no dialog is shown.
        this.context?.let {
            RecyclerViewUtils.showAlertDialog(it,
                    string.nova_community_dialog_close_comment_title,
                    string.nova_community_dialog_close_comment_content,
                    null,
                    string.nova_community_dialog_close_comment_ok,
                    string.nova_community_dialog_close_comment_cancel,
                    {
                        // Confirming sends the same hide request that onHideComment sends.
                        commonViewModel?.requestHideComment(item)
                    })
        }
    }

    /**
     * 删除评论或回复
     */
    private fun showDeleteDialog(item: CommentDTO) {
        context?.let {
            RecyclerViewUtils.showAlertDialog(
                it,
                string.nova_community_dialog_title_remove_content,
                null,
                null,
                string.nova_community_delete,
                android.R.string.cancel,
                {
                    // Deletion happens only on confirm. Cancel only logs logEventPostDeletePopup
                    // with action Cancel.
                    deleteCommentData(item)
                },
                {
                    Analytics.logEvent(
                        "logEventPostDeletePopup",
                        *(article.toTrackParams() + ("post_id" to item.id) + ("action" to "Cancel")).toTypedArray()
                    )
                }
            )
        }
    }

    /**
     * 复制评论或回复的内容
     */
    private fun copyCommentContent(view: View?) {
        // Does nothing unless the view contains a TextView with id comment_content.
        if (view == null) {
            return
        }
        val contentView = view.findViewById<View>(id.comment_content)
        if (contentView !is TextView) {
            return
        }
        val clipboard: ClipboardManager? =
            ContextCompat.getSystemService(view.context, ClipboardManager::class.java)
        // The displayed text is copied as plain text with an empty label.
        val clip = ClipData.newPlainText("", contentView.text)
        clipboard?.setPrimaryClip(clip)
    }

    /**
     * Fills the share template from the global setting. For a reply with id 7, parentCid 3 and
     * articleId 10, {tid}=10, {cId}=3 and {rId}=7. A top-level comment puts its own id in both
     * {cId} and {rId}.
     */
    private fun copyCommentLink(item: CommentDTO) {
        val commentId = item.id
        val pid = if (item.isReply) item.parentCid else commentId
        val userInfo = AppComponent.instance.globalPresenter.getGlobalSetting()
        // If the settings or the template for that key are missing, nothing is copied.
        var routingLink = userInfo?.shareLinks?.get(if (item.isReply) "reply" else "comment")
            ?: return
        routingLink = routingLink.replace("{tid}", item.articleId.toString())
            .replace("{cId}", pid.toString()).replace("{rId}", commentId.toString())

        // The relative path is prefixed with the environment's upload URL.
        routingLink =
            NetworkEnvironment.HELPER.getUploadUrl() + routingLink

        // Uses the application context, so copying works even without a bound context.
        val clipboard: ClipboardManager? =
            ContextCompat.getSystemService(AppComponent.instance.context, ClipboardManager::class.java)
        val clip = ClipData.newPlainText("", routingLink)
        clipboard?.setPrimaryClip(clip)
    }


    /**
     * Replies and top-level comments use different removal calls, and their argument orders
     * differ: removeReply(articleId, id) but removeComment(id, articleId).
     */
    private fun deleteCommentData(item: CommentDTO) {
        // Without an owner, nothing is removed and no delete event is logged.
        owner ?: return
        if (item.isReply) {
            val commentId = item.id
            circleViewModel?.removeReply(item.articleId, commentId)?.observe(
                owner!!,
                Observer { resource ->
                    showLoadingCallback?.invoke(false)
                    when (resource) {
                        is Result.Success -> {
                            LiveDataBus.getLiveData<CommentDTO>("event_reply_delete_or_block")
                                .post(item)
                        }

                        is Result.Failure -> {
                            resource.showResultError()
                        }

                        else -> {
                            // For any result other than Success or Failure, the loading indicator
                            // is turned back on after being cleared above.
                            showLoadingCallback?.invoke(true)
                        }
                    }
                }
            )
        } else {
            circleViewModel?.removeComment(item.id, item.articleId)?.observe(
                owner!!,
                Observer { resource ->
                    showLoadingCallback?.invoke(false)
                    when (resource) {
                        is Result.Success -> {
                            // The posted item is updated in place from the response; missing
                            // content becomes an empty string.
                            item.content = resource.data.content ?: ""
                            item.status = resource.data.status
                            LiveDataBus.getLiveData<CommentDTO>("event_comment_delete_or_block")
                                .post(item)
                        }

                        is Result.Failure -> {
                            resource.showResultError()
                        }

                        else -> {
                            // As in the reply branch, results other than Success or Failure turn
                            // loading back on.
                            showLoadingCallback?.invoke(true)
                        }
                    }
                }
            )
        }

        // Logged as soon as a removal request is issued, before any result and whether it succeeds
        // or not.
        Analytics.logEvent(
            "logEventPostDelete",
            *(article.toTrackParams() + ("post_id" to item.id)).toTypedArray()
        )
    }

    /**
     * postId may be null, and the pair then carries null.
     */
    private fun logPostCopy(postId: Long?) {
        Analytics.logEvent(
            "logEventPostCopy",
            *(article.toTrackParams() + ("post_id" to postId)).toTypedArray()
        )
    }
}
