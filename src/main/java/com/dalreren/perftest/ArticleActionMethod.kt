package com.dalreren.perftest

/** The page the rows of an article's body report to (the article page as its rows see it). */
typealias ArticleActionMethod = CommentHandler

/** The article page's name for the page its rows report to. */
typealias RichItemListener = CommentHandler
