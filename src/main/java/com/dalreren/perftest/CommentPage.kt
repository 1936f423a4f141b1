package com.dalreren.perftest

/**
 * The name many screens give a page of a list, [CommonListData].
 */
typealias CommentPage<T> = CommonListData<T>
