package com.dalreren.perftest

import android.view.View
import android.widget.TextView
import com.coui.appcompat.panel.COUIPanelFragment
import com.oplus.community.common.entity.CommentAiAssistReferenceDTO
import com.oplus.community.model.entity.AttachmentInfoDTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The bottom panels of the comment detail: an AI answer's sources, and what a quote holds.

/** The sources of an AI answer, one line each; a tap opens the source through [actionHandler]. */
class AiSourcePanelFragment(
    private val sources: List<CommentAiAssistReferenceDTO>,
    private val actionHandler: CommentActionHandler
) : COUIPanelFragment() {
    private var onClose: (() -> Unit)? = null

    fun setOnCloseListener(action: () -> Unit) {
        onClose = action
    }

    override fun onDestroy() {
        super.onDestroy()
        onClose?.invoke()
    }

    override fun initView(panelView: View?) {
        super.initView(panelView)
        sources.forEach { source ->
            draggableLinearLayout.addView(TextView(requireContext()).apply {
                text = source.title ?: source.sourceName
                setPadding(48, 24, 48, 24)
                setOnClickListener { actionHandler.onAiReferenceSourceClicked(source) }
            })
        }
    }
}

/** What a quote holds (its text, its images), one line each. */
class QuotePanelFragment(
    private val items: List<CommentUiItem>,
    private val actionHandler: CommentActionHandler
) : COUIPanelFragment() {
    override fun initView(panelView: View?) {
        super.initView(panelView)
        items.forEach { item ->
            draggableLinearLayout.addView(TextView(requireContext()).apply {
                text = item.text ?: item.getAttachment()?.filename
                setPadding(48, 24, 48, 24)
                if (item.getAttachment() != null) setOnClickListener { actionHandler.onAttachmentClicked(it, item) }
            })
        }
    }
}

/** Reads a quote into the quote panel's lines, and its attachments (for the gallery). */
object QuoteLoader {
    fun load(scope: CoroutineScope, quotable: Quotable?, onLoaded: (Pair<List<CommentUiItem>, List<AttachmentInfoDTO>>) -> Unit) {
        quotable ?: return
        val attachments = (quotable as? AttachmentQuotable)?.attachments.orEmpty()
        val items = listOf(CommentUiItem(CommentUiItem.Type.Text, null, quotable.contentText)) +
            attachments.map { CommentUiItem(CommentUiItem.Type.Quote, it, null) }
        scope.launch { onLoaded(items to attachments) }
    }
}
