package com.dalreren.perftest

/**
 * Marker interface without members.
 */
interface ContentMarker
