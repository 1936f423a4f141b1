package com.dalreren.perftest

/** The paging state of an article's comment list, which the article page's view model holds. */
class CommentPaginator
