package com.dalreren.perftest

import androidx.lifecycle.LifecycleOwner

/**
 * The rows of the profile's comments tab: one [comment row][HomeItemType.Comment] a comment the
 * user wrote, which opens the comment through [handler] when tapped.
 *
 * @property recordBrowsingHistory Whether the page asked for its rows to count as browsed.
 */
class UserCommentAdapter(
    handler: CircleEventListener,
    owner: LifecycleOwner,
    val recordBrowsingHistory: Boolean = false,
) : BaseFeedAdapter(handler, owner)
