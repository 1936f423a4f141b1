package com.dalreren.perftest

/**
 * Which of the user's circles to list.
 *
 * @property type The kind of list the server picks the circles for.
 * @property selectedId The circle shown as chosen (checked) in the list.
 * @property draft The hints of a circle being created, given to the list's draft entry (id -1).
 */
data class CircleParams(
    val type: Int = 0,
    val selectedId: Long? = null,
    val draft: String? = null,
)

/** The names the joined-circle lists give their requests. */
typealias SortRequest = CircleParams
typealias MyCirclesQuery = CircleParams
typealias CircleListRequest = CircleParams
