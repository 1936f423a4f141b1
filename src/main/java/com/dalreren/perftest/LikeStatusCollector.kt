/*
 * Collects (liked, changed) pairs. Each emission updates the like view model's state; only changed
 * ones adjust the stored like count and notify the thread view model.
 */
package com.dalreren.perftest

import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector

internal class LikeStatusCollector(
    private val fragment: ArticleFragment,
    private val holder: ArticleBinding,
) : FlowCollector<Pair<Boolean, Boolean>> {
    override suspend fun emit(value: Pair<Boolean, Boolean>) {
        val (liked, changed) = value
        fragment.likeViewModel.updateLikeState(liked)
        if (changed) {
            // A count of 7 becomes 8 on a new like and 6 on an unlike.
            var likeCount = holder.likeInfo.likeCount
            if (liked) {
                likeCount++
            } else {
                likeCount--
            }
            holder.likeInfo.likeCount = likeCount
            fragment.threadViewModel.notifyLikeChanged(liked, fragment.getThreadId())
        }
    }
}
