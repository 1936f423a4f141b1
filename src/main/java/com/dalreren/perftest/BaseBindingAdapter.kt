package com.dalreren.perftest

/**
 * The name several lists give [BaseContentAdapter].
 */
typealias BaseBindingAdapter<T, VH> = BaseContentAdapter<T, VH>
