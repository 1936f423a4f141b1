package com.dalreren.perftest

/**
 * A task category of the points mall with its tasks, in the order they are listed.
 */
data class TaskGroupInfo(val categoryInfo: CategoryInfo, val tasks: List<TaskInfo>)
