package com.dalreren.perftest;

import com.oplus.community.circle.CircleJoinedAllListActivity;

/**
 * The entry point the Hilt base of CircleJoinedAllListActivity casts its component to for injecting it.
 */
public interface CircleJoinedAllListActivityInjector {
    void injectCircleJoinedAllListActivity(CircleJoinedAllListActivity circleJoinedAllListActivity);
}
