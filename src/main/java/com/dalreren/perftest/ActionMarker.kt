package com.dalreren.perftest

/**
 * Adds no members of its own to ArticleBase.
 */
interface ActionMarker : ArticleBase
