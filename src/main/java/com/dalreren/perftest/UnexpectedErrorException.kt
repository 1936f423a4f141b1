/*
 * Coded exception with the forum unexpected-error code and a fixed message.
 */
package com.dalreren.perftest

class UnexpectedErrorException: CodedException(ForumErrorCode.FORUM_UNEXPECTED_ERROR.code,
    "Unexpected error.")
