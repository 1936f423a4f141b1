package com.dalreren.perftest

/**
 * Adds nothing to CircleEventListener and serves only as a distinct type.
 */
interface TopicArticleHost : CircleEventListener {
}
