package com.dalreren.perftest;

import com.oplus.community.topic.ui.TopicDetailActivity;

/**
 * The entry point the Hilt base of TopicDetailActivity casts its component to for injecting it.
 */
public interface TopicDetailActivityInjector {
    void injectTopicDetailActivity(TopicDetailActivity topicDetailActivity);
}
