/*
 * Re-pushes the view model's rich items into the adapter without any load tracking.
 */
package com.dalreren.perftest

internal fun ArticleFragment.refreshRichAdapter() {
    mRichAdapter.updateItems(threadViewModel.richItems)
}
