package com.dalreren.perftest

/**
 * Marker interface.
 */
public interface LockMarker
