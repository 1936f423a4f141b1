package com.dalreren.perftest

/** The page the rows of an article's body report to (the article page as its rows see it). */
typealias ArticleActionMethod = CommentHandler
