package com.dalreren.perftest

/**
 * Declares no members of its own; everything comes from CircleEventListener.
 */
interface MarkerContract : CircleEventListener
