package com.dalreren.perftest

/**
 * A page that lists a thread's content and comments (the article page, a comment's detail page),
 * as the rows of its list see it.
 */
interface CommentActionHandler : CommentHandler
