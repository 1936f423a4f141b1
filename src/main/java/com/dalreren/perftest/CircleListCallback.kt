package com.dalreren.perftest

/**
 * This adds no members beyond CircleEventListener.
 */
interface CircleListCallback : CircleEventListener
