/*
 * Loads the article through the thread view model, then refreshes the adapter and reading progress
 * on the main dispatcher.
 */
package com.dalreren.perftest

import androidx.fragment.app.FragmentActivity
import com.oplus.community.model.entity.CircleArticle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ArticleFragment.loadArticleDataAsync(
    activity: FragmentActivity,
    article: CircleArticle,
    userIdCallback: RichItemListener?,
    holder: ArticleBinding,
    readingTask: BrowsingTaskInfo?,
) {
    // This must finish first, because the refresh reads threadViewModel.richItems.
    threadViewModel.loadArticle(activity, article, userIdCallback)
    // UI updates run on the main thread
    withContext(Dispatchers.Main) {
        refreshReadingProgress(holder, readingTask)
    }
}
