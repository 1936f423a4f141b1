package com.dalreren.perftest

import android.content.Context
import android.icu.number.NumberFormatter
import android.icu.text.NumberFormat
import android.os.Build
import com.oplus.community.resources.R

data class BrowsingTaskInfo(
    val readPostsTask: ReadPostsRecord,
    val actionTimes: Int,  // 需要点击的帖子
    val currentPostIndex: Int,  // 已点击的帖子
    val needMinActionTask: MinActionTask?,   // 最小浏览任务，区分任务是否完成
) {

    fun formatProgress(context: Context): String {
        // Digits follow the first configured locale rather than the default one.
        val numberLocale = context.resources.configuration.locales[0]
        // NumberFormatter needs API 30, so older devices fall back to the ICU NumberFormat.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val numberFormatter = NumberFormatter.withLocale(numberLocale)
            // Clicked count comes before the target, e.g. 3 then 10.
            context.getString(
                R.string.nova_community_reading_task_progress,
                numberFormatter.format(currentPostIndex),
                numberFormatter.format(actionTimes)
            )
        } else {
            val numberFormat = NumberFormat.getInstance(numberLocale)
            context.getString(
                R.string.nova_community_reading_task_progress,
                numberFormat.format(currentPostIndex),
                numberFormat.format(actionTimes)
            )
        }
    }

    /**
     *  If needMinActionTask is null, return false
     *  If its status and current number are both 1, return false
     *  The other situation return true
     */
    fun needsMinAction(): Boolean {
        val minAction = this.needMinActionTask ?: return false
        // For example, status 1 with currentNum 0 still returns true.
        return minAction.status != 1 || minAction.currentNum != 1
    }

    companion object {
        /**
         * The reading task's state on a thread from the server's answer [result]: null unless the
         * user has the reading task (action 2000) and the thread counts for it with its progress.
         */
        fun from(result: Result<ArticleInfo>): BrowsingTaskInfo? {
            val progress = (result as? Result.Success)?.data?.takeIf { it.isTaskEnabled }?.taskProgress ?: return null
            val task = TaskRegistry.findTypedTask<ReadPostsRecord>(2000L) ?: return null
            return BrowsingTaskInfo(task, progress.totalCount, (progress.completedCount + 1).coerceAtMost(progress.totalCount), progress)
        }
    }
}
