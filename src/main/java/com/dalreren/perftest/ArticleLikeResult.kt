package com.dalreren.perftest

/**
 * A thread's like as the server settled it, as the topic page hears it back.
 */
typealias ArticleLikeResult = CommentLikeDto
