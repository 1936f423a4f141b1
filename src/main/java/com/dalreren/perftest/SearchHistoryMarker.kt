package com.dalreren.perftest

/**
 * Interface for search history marker.
 *
 */
interface SearchHistoryMarker
