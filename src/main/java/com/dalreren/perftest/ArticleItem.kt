package com.dalreren.perftest

/** A row of a thread's content list; the same as [BaseCommentItem]. */
typealias ArticleBean = BaseCommentItem

/** A row of a thread's content list; the same as [BaseCommentItem]. */
typealias ArticleItem = BaseCommentItem

/** A row of a thread's content list; the same as [BaseCommentItem]. */
typealias ArticleCallItem = BaseCommentItem

/** A row of a thread's content list; the same as [BaseCommentItem]. */
typealias ArticleData = BaseCommentItem
