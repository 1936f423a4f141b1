/*
 * Event that carries a new post count for one user ID.
 */
package com.dalreren.perftest

data class UpdatePostCountEvent(
    val userId: Long,
    val count: Int
)
