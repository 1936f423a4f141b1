package com.dalreren.perftest

/**
 * Adds no members of its own to CircleEventListener.
 */
interface ActionMarker : CircleEventListener
