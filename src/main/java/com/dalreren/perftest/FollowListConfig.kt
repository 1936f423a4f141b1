package com.dalreren.perftest

/**
 * Declares nothing beyond CircleEventListener.
 */
interface FollowListConfig : CircleEventListener
