/*
 * Lets the user hide an article or comment. Each non-null value from the view model's block action
 * flow opens a confirm menu, and confirming shows a progress dialog and sends a block request for
 * that content. The result arrives through the view model's live data: success shows a toast and
 * posts a bus event chosen by content kind, failure shows an error toast, and in either case the
 * progress dialog closes. Lifecycle registration ties the flow collection, the result observer and
 * both dialogs to the owner.
 */
package com.dalreren.perftest

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.BlockBody
import com.oplus.community.common.entity.ContentType
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.CommentDTO
import com.oplus.community.resources.R
import kotlinx.coroutines.launch

/**
 * 内容屏蔽助手
 */
class BlockContentHelper internal constructor(
    private val lifecycleOwner: LifecycleOwner,
    private val commonViewModel: CommonViewModel,
    private val fragmentManager: FragmentManager,
) : LifecycleEventObserver {

    /**
     * Progress dialog of the block in flight, set by showBlockDialog and cleared in
     * handleBlockResult or on destroy.
     */
    private var blockDialog: BlockProgressDialog? = null
    /**
     * Confirm menu opened by showHideMenu, replaced on each new action and cleared on destroy.
     */
    private var menuDialog: HideContentDialog? = null

    init {
        // Collects in the owner's lifecycle scope, so collection ends when the owner is destroyed;
        // null values open nothing.
        lifecycleOwner.lifecycleScope.launch {
            commonViewModel.blockActionFlow.collect { value ->
                value?.let { showHideMenu(it) }
            }
        }
        // Registers for lifecycle events so that onStateChanged can release the dialogs on
        // ON_DESTROY.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    private fun showBlockDialog(content: Any?) {
        // A still-visible earlier dialog is dismissed before the field is overwritten, because
        // once the field is replaced nothing holds it to close it.
        blockDialog?.takeIf { it.isVisible }?.dismiss()
        val type = BlockProgressDialog().also { blockDialog = it }
        type.show(fragmentManager, null)
        val body = createBlockBody(content)
        // The observer keeps the body and content from this call to route the result. It skips
        // the result an earlier block left, which it is handed on attaching, and stops after its own.
        var submitted = false
        commonViewModel.blockContentLiveData.observe(lifecycleOwner, object : Observer<Result<Boolean>?> {
            override fun onChanged(value: Result<Boolean>?) {
                if (!submitted || value == null) return
                commonViewModel.blockContentLiveData.removeObserver(this)
                handleBlockResult(body, content, this@BlockContentHelper, value)
            }
        })
        submitted = true
        submitBlock(body)
    }
    /**
     * Articles map to the Article type, top-level comments to Comment and other comments to Reply,
     * each with the content id; any other content gives null.
     */
    private fun createBlockBody(content: Any?) = when (content) {
        is CircleArticle -> BlockBody(ContentType.Article.value, content.id)
        is CommentDTO -> BlockBody(
            if (content.isTopLevel) ContentType.Comment.value else ContentType.Reply.value,
            content.id,
        )

        else -> null
    }
    /**
     * A null body sends no request.
     */
    private fun submitBlock(blockBody: BlockBody?) { blockBody?.let { commonViewModel.blockContent(it) } }

    /**
     * At its one call site the helper argument is this instance, so these are the dialog fields
     * that get cleared.
     */
    private fun handleBlockResult(body: BlockBody?, content: Any?, helper: BlockContentHelper, result: Result<*>) {
        if (result is Result.Success<*>) {
            AppComponent.instance.context.showToast(R.string.nova_community_hidden)
            when (body?.type) {
                // Articles are announced by id alone, while comments and replies below are first
                // marked flagged and then posted as the object itself.
                ContentType.Article.value -> LiveDataBus.liveData<Long>("event_article_delete_or_block").postValue(
                    body!!.id,
                )
                ContentType.Comment.value -> {
                    (content as? CommentDTO)?.isFlagged = true
                    LiveDataBus.liveData<Any?>("event_comment_delete_or_block").postValue(
                        content,
                    )
                }
                ContentType.Reply.value -> {
                    (content as? CommentDTO)?.isFlagged = true
                    LiveDataBus.liveData<Any?>("event_reply_delete_or_block").postValue(
                        content,
                    )
                }
            }
        } else if (result is Result.Failure) {
            result.showErrorToast()
        }
        // Runs after success, failure or any other result, so the progress dialog closes in every
        // case.
        helper.blockDialog?.dismiss()
        helper.blockDialog = null
    }

    /**
     * Unregisters itself and drops both dialogs on destroy, so nothing here outlives the owner; a
     * dialog that its fragment manager already let go of (the activity is going too) is only dropped.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycleOwner.lifecycle.removeObserver(this)
            blockDialog?.takeIf { it.isAdded }?.dismiss()
            menuDialog?.takeIf { it.isAdded }?.dismiss()
            blockDialog = null
            menuDialog = null
        }
    }

    private fun showHideMenu(content: Any?) {
        menuDialog?.takeIf { it.isVisible }?.dismiss()
        // The title and confirm label use the same string, and the confirm callback ignores both
        // of its arguments and blocks the same content that opened the menu.
        HideContentDialog(
            AppComponent.instance.context.getString(R.string.nova_community_menu_hide_content),
            AppComponent.instance.context.getString(R.string.hide_content_tips),
            AppComponent.instance.context.getString(R.string.nova_community_menu_hide_content),
            { _, _ -> showBlockDialog(content) },
            null,
        ).also {
            menuDialog = it
        }.show(fragmentManager, null)
    }
}
