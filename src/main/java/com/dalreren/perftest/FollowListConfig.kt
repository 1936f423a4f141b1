package com.dalreren.perftest

/**
 * Declares nothing beyond ArticleBase.
 */
interface FollowListConfig : ArticleBase
