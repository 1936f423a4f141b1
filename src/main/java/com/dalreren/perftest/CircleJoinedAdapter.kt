package com.dalreren.perftest

/**
 * The rows above the joined-circles feed: the user's circles ([CircleSection]) and the sort label
 * ([CircleSortItem]).
 */
class CircleJoinedAdapter(handler: CircleEventListener) : BaseFeedAdapter(handler)
