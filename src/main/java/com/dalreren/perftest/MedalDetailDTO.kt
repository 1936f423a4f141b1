package com.dalreren.perftest

/**
 * The medal the details page shows; the same as [Medal].
 */
typealias MedalDetailDTO = Medal
