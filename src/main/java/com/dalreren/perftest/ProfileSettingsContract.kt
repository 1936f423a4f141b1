package com.dalreren.perftest

/**
 * A marker type that adds no members to ArticleBase.
 */
interface ProfileSettingsContract : ArticleBase
