package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * The drafts list's header row; its text is fixed in the layout.
 */
class DraftHeaderViewHolder(parent: ViewGroup, @Suppress("UNUSED_PARAMETER") viewType: Int) :
    DraftViewHolder<LayoutDraftHeaderBinding>(
        LayoutDraftHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    ) {

    override fun bind(item: DraftUiModel) {
    }
}
