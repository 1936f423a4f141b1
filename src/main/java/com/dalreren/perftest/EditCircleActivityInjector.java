package com.dalreren.perftest;

import com.oplus.community.circle.EditCircleActivity;

/**
 * The entry point the Hilt base of EditCircleActivity casts its component to for injecting it.
 */
public interface EditCircleActivityInjector {
    void injectEditCircleActivity(EditCircleActivity editCircleActivity);
}
