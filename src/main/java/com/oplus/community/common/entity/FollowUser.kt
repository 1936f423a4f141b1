/*
 * Ties one user's follow buttons to a lazily built FollowState and runs follow and unfollow
 * requests through a FollowListener. bind stores the buttons and installs click listeners. A click
 * checks the login, moves the state into Transform and redraws, reports the state, then asks the
 * listener to follow or unfollow. The listener's callback lands in handleResult, which commits,
 * reverts or flips the state, redraws the buttons and reports the state again. Equality and
 * hashing use only userId and userRelation.
 */
package com.oplus.community.common.entity

import android.view.View
import androidx.core.view.isVisible
import com.coui.appcompat.button.COUILoadingButton
import com.dalreren.perftest.ActivityUtils
import com.dalreren.perftest.ApiException
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.Result
import com.oplus.community.common.entity.FollowState.State.Followed
import com.oplus.community.common.entity.FollowState.State.Unfollowed
import com.oplus.community.resources.R
import java.lang.ref.WeakReference

class FollowUser(
    val userId: Long?,
    private val userRelation: Int?
) {
    /**
     * beginTransform must come before bindButtons so the buttons are drawn locked and loading with
     * the new target.
     */
    private fun resetState(followButton: COUILoadingButton?, unfollowButton: COUILoadingButton?) {
        getStateManager().apply {
            beginTransform()
            bindButtons(followButton, unfollowButton)
        }
    }

    private fun followUser(
        userId: Long,
        followButton: COUILoadingButton?,
        unfollowButton: COUILoadingButton?,
        position: Int,
        handler: FollowListener
    ) {
        resetState(followButton, unfollowButton)
        // The listener sees Transform here, before the request is sent.
        handler.onStateChanged(getStateManager().currentState2)
        // The callback may run at any later time; it redraws the same buttons captured now.
        handler.onFollow(userId, position) {
            onFollowResult(followButton, unfollowButton, handler, it)
        }
    }

    private fun onFollowResult(
        followButton: COUILoadingButton?,
        unfollowButton: COUILoadingButton?,
        handler: FollowListener,
        result: Result<Boolean>,
    ) {
        handleResult(result, followButton, unfollowButton)
        handler.onStateChanged(getStateManager().currentState2)
    }

    private fun unfollowUser(
        userId: Long,
        followButton: COUILoadingButton?,
        unfollowButton: COUILoadingButton?,
        position: Int,
        handler: FollowListener
    ) {
        resetState(followButton, unfollowButton)
        handler.onStateChanged(getStateManager().currentState2)
        handler.onUnfollow(userId, position) {
            onUnfollowResult(followButton, unfollowButton, handler, it)
        }
    }

    private fun onUnfollowResult(
        followButton: COUILoadingButton?,
        unfollowButton: COUILoadingButton?,
        handler: FollowListener,
        result: Result<Boolean>,
    ) {
        handleResult(result, followButton, unfollowButton)
        handler.onStateChanged(getStateManager().currentState2)
    }

    private fun onFollowClick(
        handler: FollowListener,
        userId: Long,
        followButton: COUILoadingButton?,
        unfollowButton: COUILoadingButton?,
        position: Int,
        view: View
    ) {
        // Without a login nothing changes and the listener is only told that a login is needed.
        if (!AppComponent.instance.isLoggedIn()) {
            handler.onLoginRequired()
            return
        }
        followUser(userId, followButton, unfollowButton, position, handler)
    }

    private fun onUnfollowClick(
        handler: FollowListener,
        userId: Long,
        followButton: COUILoadingButton?,
        unfollowButton: COUILoadingButton?,
        position: Int,
        view: View
    ) {
        if (!AppComponent.instance.isLoggedIn()) {
            handler.onLoginRequired()
            return
        }
        unfollowUser(userId, followButton, unfollowButton, position, handler)
    }

    private fun handleResult(
        result: Result<Boolean>,
        followButton: COUILoadingButton?,
        unfollowButton: COUILoadingButton?,
    ) {
        when (result) {
            is Result.Success -> {
                // Success moves to the staged target.
                getStateManager().commitTransform()
            }
            is Result.Failure -> {
                // Failure first reverts to the state held before the click. For example, from
                // Unfollowed a failed follow returns to Unfollowed; with an ApiException code of
                // 10431, toggleState then makes it Followed instead of showing an error toast.
                getStateManager().revertTransform()
                val e = result.exception
                if (e is ApiException && e.code == 10431) {
                    getStateManager().toggleState()
                } else {
                    ActivityUtils.showErrorToast(result)
                }
            }
            else -> Unit
        }
        // Runs for every result; any other Result leaves the state unchanged, possibly still
        // Transform, and the buttons are drawn from it.
        getStateManager().bindButtons(followButton, unfollowButton)
    }

    /**
     * Marked transient so serializers that honour the flag skip it; getStateManager rebuilds it
     * whenever it is null.
     */
    @Transient
    private var stateManager: FollowState? = null

    /**
     * Built on first call and cached; a null userId becomes 0, and a null userRelation becomes 0,
     * which maps to Unfollowed.
     */
    fun getStateManager(): FollowState = stateManager ?:
    FollowState.create(
        userId = userId ?: 0L,
        state = (userRelation ?: 0).userRelationToState()
    ).also {
        stateManager = it
    }

    /**
     * Weak references, so holding a FollowUser does not keep the buttons alive; only bind sets
     * them.
     */
    private var followedButtonRef: WeakReference<COUILoadingButton?>? = null
    private var unfollowedButtonRef: WeakReference<COUILoadingButton?>? = null

    /**
     * The state manager and button references take no part, so two instances with equal fields are
     * equal whatever their follow state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FollowUser) return false

        if (userId != other.userId) return false
        if (userRelation != other.userRelation) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId?.hashCode() ?: 0
        result = 31 * result + (userRelation?.hashCode() ?: 0)
        return result
    }

    /**
     * 绑定关注&取关，注意：该方法会覆盖所关联按钮的onClick
     * @param [followButton] 关注按钮
     * @param [unfollowButton] 取关按钮
     * @param [handler] 关注处理器
     */
    fun bind(
        userId: Long,
        followButton: COUILoadingButton?,
        unfollowButton: COUILoadingButton?,
        position: Int,
        handler: FollowListener
    ) {
        // For users that LiteUser.isMe accepts, both buttons are hidden and no listeners or
        // references are set.
        if (LiteUser.isMe(userId)) {
            followButton?.isVisible = false
            unfollowButton?.isVisible = false
            return
        }
        followedButtonRef = WeakReference(followButton)
        unfollowedButtonRef = WeakReference(unfollowButton)
        // The listener hears the current state before the buttons are drawn.
        handler.onStateChanged(getStateManager().currentState2)
        followButton?.setDrawableColor(followButton.context.getColor(R.color.color_primary))
        // Drawing uses the current state, so a bind during a running request shows the loading
        // buttons.
        getStateManager().bindButtons(followButton, unfollowButton)
        // Replaces any click listener already on the buttons.
        followButton?.setOnClickListener {
            onFollowClick(handler, userId, followButton, unfollowButton, position, it)
        }
        unfollowButton?.setOnClickListener {
            onUnfollowClick(handler, userId, followButton, unfollowButton, position, it)
        }
    }

    /**
     * 触发当前持有的按钮点击事件
     */
    fun triggerCurrentButton() {
        // Clicks the button that starts the opposite change: Followed clicks unfollow, and
        // Unfollowed clicks follow. In Transform, or with a cleared reference, nothing is clicked.
        if (getStateManager().currentState2 == Followed)
            (unfollowedButtonRef?.get())?.callOnClick()

        if (getStateManager().currentState2 == Unfollowed)
            (followedButtonRef?.get())?.callOnClick()
    }

    override fun toString(): String =
        "FollowUser(userId=$userId, userRelation=$userRelation)"
}
