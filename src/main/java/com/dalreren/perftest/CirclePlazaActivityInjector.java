package com.dalreren.perftest;

import com.oplus.community.circle.CirclePlazaActivity;

/**
 * The entry point the Hilt base of CirclePlazaActivity casts its component to for injecting it.
 */
public interface CirclePlazaActivityInjector {
    void injectCirclePlazaActivity(CirclePlazaActivity circlePlazaActivity);
}
