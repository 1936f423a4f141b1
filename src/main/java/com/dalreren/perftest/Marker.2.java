package com.dalreren.perftest;

/**
 * An empty marker interface.
 */
public interface Marker {}
