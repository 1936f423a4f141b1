package com.dalreren.perftest

/**
 * Declares no members of its own; everything comes from ArticleBase.
 */
interface MarkerContract : ArticleBase
