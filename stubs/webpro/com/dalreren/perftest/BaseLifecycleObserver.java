package com.dalreren.perftest;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * Stand-in for the web bridge framework's lifecycle observer base (WebPro core): a
 * DefaultLifecycleObserver whose subclasses override only the events they need.
 */
public abstract class BaseLifecycleObserver implements DefaultLifecycleObserver {
}
