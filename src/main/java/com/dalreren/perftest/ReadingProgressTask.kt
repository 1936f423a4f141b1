/*
 * Pushes the view model's rich items into the adapter and sets the layout to state 4. It may start
 * a reading timer that reports the task, then calls afterArticleLoaded.
 */
package com.dalreren.perftest

internal fun ArticleFragment.refreshReadingProgress(
    holder: ArticleBinding,
    readingTask: BrowsingTaskInfo?,
) {
    // Captured before updateItems, so the load tracker fires only on the first fill of the
    // adapter.
    val wasEmpty = mRichAdapter.itemCount == 0
    mRichAdapter.updateItems(threadViewModel.richItems)
    if (wasEmpty) {
        getLoadTracker().onContentLoaded()
    }
    holder.stateLayout.setState(4)
    if (readingTask != null) {
        // Reading time is given in seconds
        threadViewModel.startReadingTimer(readingTask.readingTime.seconds * 1000L) {
            threadViewModel.reportReadingTask(getThreadId()) { result ->
                if ((result as? Result.Success<*>)?.data as Boolean? == true) {
                    // Only a Success whose data is true completes the task.
                    threadViewModel.onReadingTaskCompleted()
                    mReadingProgressViewHelper.showTaskCompleted(readingTask)
                }
            }
        }
    }
    afterArticleLoaded()
}
