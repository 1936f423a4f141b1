package com.dalreren.perftest

/**
 * Marker interface with no members.
 */
public interface EmptyMarker4
