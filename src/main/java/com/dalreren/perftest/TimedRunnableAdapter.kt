package com.dalreren.perftest

/**
 * Only sets preStartShimmering to false. All other paging behaviour comes from PagingAdapter.
 */
class TimedRunnableAdapter : PagingAdapter<TimedRunnable>(
    preStartShimmering = false,
)
