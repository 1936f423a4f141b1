package com.dalreren.perftest;

import com.oplus.community.topic.ui.TopicListActivity;

/**
 * The entry point the Hilt base of TopicListActivity casts its component to for injecting it.
 */
public interface TopicListActivityInjector {
    void injectTopicListActivity(TopicListActivity topicListActivity);
}
