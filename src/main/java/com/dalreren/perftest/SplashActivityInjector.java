package com.dalreren.perftest;

import com.oplus.community.screens.SplashActivity;

/**
 * The entry point the Hilt base of SplashActivity casts its component to for injecting it.
 */
public interface SplashActivityInjector {
    void injectSplashActivity(SplashActivity splashActivity);
}
