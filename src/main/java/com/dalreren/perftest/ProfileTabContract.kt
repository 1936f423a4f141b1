package com.dalreren.perftest

/**
 * A marker type that adds no members to CircleEventListener.
 */
interface ProfileTabContract : CircleEventListener
