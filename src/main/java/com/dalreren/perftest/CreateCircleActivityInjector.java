package com.dalreren.perftest;

import com.oplus.community.circle.CreateCircleActivity;

/**
 * The entry point the Hilt base of CreateCircleActivity casts its component to for injecting it.
 */
public interface CreateCircleActivityInjector {
    void injectCreateCircleActivity(CreateCircleActivity createCircleActivity);
}
