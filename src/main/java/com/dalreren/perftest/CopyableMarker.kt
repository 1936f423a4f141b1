package com.dalreren.perftest

/**
 * A paragraph span that the paragraph styles copy when they split it ([copyValue]).
 */
interface CopyableMarker : ExtendedMarker
