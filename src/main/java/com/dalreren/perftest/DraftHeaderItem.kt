/*
 * Header row of the draft list: a draft model built with no draft, whose layout getters all return
 * layout_draft_header.
 */
package com.dalreren.perftest

import com.oplus.community.profile.R

/**
 * Draft title
 */
class DraftHeaderItem(draftDTO: DraftDto?) : DraftUiModel(draftDTO) {
    companion object {
        private val LAYOUT_RES_ID = R.layout.layout_draft_header
        fun create() = DraftHeaderItem(null)
        fun getLayoutResId(): Int = LAYOUT_RES_ID

        /** The same as [getLayoutResId]. */
        val itemLayout: Int
            get() = LAYOUT_RES_ID
    }

    override fun getItemLayout(): Int {
        return LAYOUT_RES_ID
    }

}
