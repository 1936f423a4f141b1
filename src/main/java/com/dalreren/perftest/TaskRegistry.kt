/*
 * Finds the user's task with the given action id in the global presenter's task list. For action
 * 2000 it parses actionParam as a ReadPostsRecord, cast to the caller's type; a missing task or
 * any other action gives null.
 */
package com.dalreren.perftest

object TaskRegistry {
    private fun findTask(taskId: Long): UserTaskDto? {
        return AppComponent.instance.globalPresenter
            .getUserTaskListValue()
            ?.firstOrNull { it.action == taskId }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : TaskResult> findTypedTask(taskId: Long): T? {
        val task = findTask(taskId) ?: return null
        return when (task.action) {
            2000L ->
                task.actionParam
                    ?.let { ReadPostsRecord.parse(it) } as T?

            else -> null
        }
    }
}
