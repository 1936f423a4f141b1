package com.dalreren.perftest

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A draft in the drafts list: its title, the start of its text and when it was saved. A tap
 * opens the draft, the delete button asks [handler] to delete it.
 */
class DraftItemViewHolder(
    parent: ViewGroup,
    @Suppress("UNUSED_PARAMETER") viewType: Int,
    private val coroutineScope: CoroutineScope,
    private val handler: DraftListener,
) : DraftViewHolder<LayoutDraftContentBinding>(
    LayoutDraftContentBinding.inflate(LayoutInflater.from(parent.context), parent, false),
) {

    private var boundDraft: DraftDto? = null

    override fun bind(item: DraftUiModel) {
        val draft = item.draft ?: return
        boundDraft = draft
        val defaultText = (item as? DraftItem)?.defaultText
        binding.title.text = draft.subject?.takeIf { it.isNotBlank() } ?: defaultText
        binding.time.text = DateUtils.formatDateTime(
            itemView.context,
            draft.mtime,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME,
        )
        binding.content.text = null
        binding.content.isVisible = !draft.content.isNullOrBlank()
        // The text is flattened to one line off the main thread; a row rebound meanwhile keeps
        // its newer draft.
        coroutineScope.launch {
            val summary = withContext(Dispatchers.Default) {
                draft.content.orEmpty().lines().joinToString(" ") { it.trim() }.trim()
            }
            if (boundDraft === draft) {
                binding.content.text = summary
            }
        }
        itemView.setOnClickListener { handler.onDraftUpdated(draft) }
        binding.deleteButton.setOnClickListener { handler.onDraftUiUpdated(item) }
    }
}
