package com.dalreren.perftest

/**
 * Null comment or article yields an empty string.
 */
fun CommentData?.getThreadContent(): String {
    return this?.getArticle()?.let {
        it.getPlainText()
    } ?: ""

}


/**
 * Null comment or article yields false; otherwise the negation of the article's isStatusNormal result is returned.
 */
fun CommentData?.isThreadDeleted(): Boolean {
    return this?.getArticle()?.let {
        !it.isStatusNormal()
    } ?: false

}
