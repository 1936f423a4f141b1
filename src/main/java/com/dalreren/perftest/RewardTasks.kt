package com.dalreren.perftest

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.oplus.community.resources.R

/**
 * get button text of rewardTasks
 */
@Composable
fun TasksInfo.getButtonText(): String {
    // Completion wins over the other labels. A target of 1 shows a plain go label instead of a
    // progress count.
    return if (isComplete()) {
        stringResource(R.string.nova_community_task_button_done)
    } else if (target == 1) {
        stringResource(R.string.nova_community_task_button_go)
    } else {
        stringResource(R.string.nova_community_rate_of_progress, progress, target)
    }
}

/**
 * Checks if the current task is complete based on the progress.
 */
fun TasksInfo.isComplete(): Boolean {
    return progress >= target
}

/**
 * get the id of the first item, or 0 if there is none
 */
fun TasksInfo.getFirstItemId(): Int {
    return items?.firstOrNull()?.id ?: 0
}

/**
 * Joins ids with commas and no trailing comma, e.g. 3, 7, 9 -> "3,7,9". An empty list gives an
 * empty string.
 */
fun List<CategoryInfo>.joinItemIds(): String {
    val sb = StringBuilder()
    val lastIndex = this.size - 1
    this.forEachIndexed { index, item ->
        if (index == lastIndex) {
            sb.append("${item.id}")
        } else {
            sb.append("${item.id},")
        }

    }
    return sb.toString()
}
