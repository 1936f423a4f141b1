package com.dalreren.perftest;

import com.oplus.community.circle.CircleAllListActivity;

/**
 * The entry point the Hilt base of CircleAllListActivity casts its component to for injecting it.
 */
public interface CircleAllListActivityInjector {
    void injectCircleAllListActivity(CircleAllListActivity circleAllListActivity);
}
