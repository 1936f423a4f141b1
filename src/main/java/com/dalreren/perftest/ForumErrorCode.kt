package com.dalreren.perftest

/**
 * Error codes the app gives failures of its own (not the server's), carried by [CodedException].
 */
enum class ForumErrorCode(val code: Int) {
    /** A request ended in a state that is neither success nor a reported failure. */
    FORUM_UNEXPECTED_ERROR(-1),
}
