package com.dalreren.perftest

/**
 * The "my circles" row on top of the joined-circles feed.
 */
class CircleSection(group: MyCirclesGroup) : ListItem<MyCirclesGroup>(ItemType.Circle, group)
