package com.dalreren.perftest

import com.oplus.community.profile.R

/**
 * A saved draft in the drafts list.
 *
 * @property defaultText The title shown for a draft without one.
 */
class DraftItem(draft: DraftDto, val defaultText: String?) : DraftUiModel(draft) {

    override fun getItemLayout(): Int = layoutId

    companion object {
        val layoutId: Int = R.layout.layout_draft_content
    }
}
