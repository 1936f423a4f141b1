package com.dalreren.perftest

/**
 * Passes a group source and an after-group index to GroupWrapper unchanged.
 */
internal class WrappedGroupIndex(
    wrapped: GroupSource,
    afterGroupIndex: Int
) : GroupWrapper(wrapped, afterGroupIndex)
