/*
 * Removes the given indices from the article list in place, hands the shortened list to
 * PublisherItemUpdater with the thread type and hints, then runs the optional refresh.
 */
package com.dalreren.perftest

object ArticleDeleteHelper {

    fun removeArticlesAndRefresh(
        threadType: Int,
        contentHints: String,
        originArticleDataList: MutableList<ArticleData>,
        deleteItemList: List<Int>,
        refreshUiCallback: (() -> Unit)?
    ) {
        for (i in deleteItemList) {
            originArticleDataList.removeAt(i)
        }
        PublisherItemUpdater.update(threadType, contentHints, originArticleDataList)
        refreshUiCallback?.invoke()
    }
}
