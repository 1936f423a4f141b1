package com.dalreren.perftest

/** What a like is for: a thread or one of its comments. */
enum class LikeType { Article, Comment }
