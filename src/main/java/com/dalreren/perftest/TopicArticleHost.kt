package com.dalreren.perftest

/**
 * Adds nothing to ArticleBase and serves only as a distinct type.
 */
interface TopicArticleHost : ArticleBase {
}
