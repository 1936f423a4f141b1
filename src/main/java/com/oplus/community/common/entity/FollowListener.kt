/*
 * Host callbacks for follow buttons, each a no-op by default; onFollow and onUnfollow report their
 * outcome through callback.
 */
package com.oplus.community.common.entity

import com.dalreren.perftest.Result
import com.oplus.community.common.entity.FollowState.State

interface FollowListener {
	fun onStateChanged(state: State) {}
	fun onLoginRequired() {}
	fun onFollow(userId: Long, position: Int, callback: (Result<Boolean>) -> Unit) {}
	fun onUnfollow(userId: Long, position: Int, callback: (Result<Boolean>) -> Unit) {}
}
