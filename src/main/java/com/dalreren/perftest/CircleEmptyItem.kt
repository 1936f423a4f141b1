package com.dalreren.perftest

/**
 * The row of the "my circles" feed when the followed circles have no thread yet.
 */
class CircleEmptyItem : ListItem<Unit?>(ItemType.EmptyCircles, null)
