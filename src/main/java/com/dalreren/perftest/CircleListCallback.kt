package com.dalreren.perftest

/**
 * This adds no members beyond ArticleBase.
 */
interface CircleListCallback : ArticleBase
