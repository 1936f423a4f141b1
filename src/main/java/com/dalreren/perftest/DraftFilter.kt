package com.dalreren.perftest

/**
 * Turns a page of the user's drafts into the list's rows.
 */
object DraftFilter {

    /**
     * One [DraftItem] per draft of [page], in the page's order; [defaultText] titles the drafts
     * that have no title.
     */
    fun filter(page: CommonListData<DraftDto>, defaultText: String?): List<DraftUiModel> =
        page.list.map { DraftItem(it, defaultText) }
}
