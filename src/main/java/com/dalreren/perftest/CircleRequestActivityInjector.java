package com.dalreren.perftest;

import com.oplus.community.circle.CircleRequestActivity;

/**
 * The entry point the Hilt base of CircleRequestActivity casts its component to for injecting it.
 */
public interface CircleRequestActivityInjector {
    void injectCircleRequestActivity(CircleRequestActivity circleRequestActivity);
}
