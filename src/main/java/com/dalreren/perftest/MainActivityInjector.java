package com.dalreren.perftest;

import com.oplus.community.activity.MainActivity;

/**
 * The entry point the Hilt base of MainActivity casts its component to for injecting it.
 */
public interface MainActivityInjector {
    void injectMainActivity(MainActivity mainActivity);
}
