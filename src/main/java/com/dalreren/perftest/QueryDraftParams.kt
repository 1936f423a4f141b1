/*
 * Draft query parameters; only isLoadLocalDraft can change after construction.
 */
package com.dalreren.perftest

data class QueryDraftParams(
    val userId: Long = 0,
    val articleType: Int = 0,
    val contentHints: String = "",
    var isLoadLocalDraft: Boolean = true
)
