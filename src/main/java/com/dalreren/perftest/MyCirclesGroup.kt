package com.dalreren.perftest

/**
 * The circles the user joined, as the "my circles" row shows them (the last item may be "more").
 */
data class MyCirclesGroup(val items: List<CircleItem>)
