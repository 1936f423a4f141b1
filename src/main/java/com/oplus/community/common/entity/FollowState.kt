/*
 * Tracks whether one user is followed, unfollowed or mid-request, and draws that onto a follow and
 * an unfollow button. A request goes through beginTransform, which records the target in
 * pendingTarget and moves the current state to Transform. It then ends with commitTransform to
 * reach the target, or revertTransform to return to the opposite of the target, while toggleState
 * flips a settled state. Every change passes through setState, which stores it and emits it on a
 * StateFlow. Drawing is delegated to the current State object; Transform's drawing reads a staged
 * target held on the shared Transform object, which bindButtons resyncs from this instance first.
 */
package com.oplus.community.common.entity

import android.view.View
import androidx.core.view.isVisible
import com.coui.appcompat.button.COUILoadingButton
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.Logger
import com.oplus.community.common.entity.FollowState.State.Followed
import com.oplus.community.common.entity.FollowState.State.Transform
import com.oplus.community.common.entity.FollowState.State.Unfollowed
import com.oplus.community.resources.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class FollowState private constructor(private val visibilityModifier: (View, Boolean) -> Unit) {

    /**
     * Each state knows how to start a request from itself (transform) and how to set clickability,
     * loading and visibility of the two buttons; either button may be null and is then skipped.
     */
    sealed class State {
        abstract fun transform(state: FollowState): Transform
        abstract fun applyToButtons(
            followButton: COUILoadingButton?,
            unfollowButton: COUILoadingButton?,
            visibilityModifier: (View, Boolean) -> Unit
        )

        data object Followed : State() {
            override fun applyToButtons(
                followButton: COUILoadingButton?,
                unfollowButton: COUILoadingButton?,
                visibilityModifier: (View, Boolean) -> Unit
            ) {
                // Only the button that stays visible is made clickable again; visibility goes
                // through the injected modifier so the creator decides whether it may change at
                // all.
                unfollowButton?.isClickable = true
                followButton?.hideLoading()
                unfollowButton?.hideLoading()
                if (followButton != null) {
                    visibilityModifier(followButton, false)
                }
                if (unfollowButton != null) {
                    visibilityModifier(unfollowButton, true)
                }
            }

            override fun transform(state: FollowState): Transform {
                // From Followed the request aims at Unfollowed, so Transform keeps the unfollow
                // button visible while it loads.
                return Transform.stageTransform(this).also { state.pendingTarget = Unfollowed }
            }
        }

        data object Unfollowed : State() {
            override fun applyToButtons(
                followButton: COUILoadingButton?,
                unfollowButton: COUILoadingButton?,
                visibilityModifier: (View, Boolean) -> Unit
            ) {
                followButton?.isClickable = true
                // The follow button's drawable color is reset to color_primary each time this
                // state is drawn.
                followButton?.setDrawableColor(
                    followButton.context.getColor(
                        R.color.color_primary
                    )
                )
                followButton?.hideLoading()
                unfollowButton?.hideLoading()
                if (followButton != null) {
                    visibilityModifier(followButton, true)
                }
                if (unfollowButton != null) {
                    visibilityModifier(unfollowButton, false)
                }
            }

            override fun transform(state: FollowState): Transform {
                // From Unfollowed the request aims at Followed, so the follow button is the one
                // shown loading.
                return Transform.stageTransform(this).also { state.pendingTarget = Followed }
            }
        }

        data object Transform : State() {
            /**
             * Transform is one shared object, so this target is shared by every FollowState and
             * each stage call overwrites it. Null means nothing is staged. Each FollowState keeps
             * its own target in pendingTarget.
             */
            private var pendingState: State? = null

            override fun applyToButtons(
                followButton: COUILoadingButton?,
                unfollowButton: COUILoadingButton?,
                visibilityModifier: (View, Boolean) -> Unit
            ) {
                // While a request runs both buttons are locked and loading, and only the button
                // matching the staged target stays visible: staged Followed keeps the follow
                // button, staged Unfollowed keeps the unfollow button, and null hides both.
                followButton?.isClickable = false
                unfollowButton?.isClickable = false
                followButton?.showLoading()
                unfollowButton?.showLoading()
                if (followButton != null) {
                    visibilityModifier(followButton, pendingState == Followed)
                }
                if (unfollowButton != null) {
                    visibilityModifier(unfollowButton, pendingState == Unfollowed)
                }
            }

            /**
             * Starting again while already in Transform keeps the target. A pendingTarget of
             * Followed stages from Unfollowed, giving Followed again, and Unfollowed likewise
             * gives Unfollowed; a null target stages from Unfollowed and so aims at Followed.
             */
            override fun transform(state: FollowState): Transform {
                return stageTransform(
                    when (state.pendingTarget) {
                        is Followed -> Unfollowed
                        is Unfollowed -> Followed
                        else -> Unfollowed
                    }
                ).also { state.pendingTarget = pendingState }
            }

            /**
             * Goes to the opposite of the target, which is the state held before beginTransform;
             * with no target nothing is set and the current state stays as it is, Transform
             * included.
             */
            fun revertTransform(state: FollowState) {
                state.pendingTarget?.let {
                    state.setState(
                        when (it) {
                            is Followed -> Unfollowed
                            else -> Followed
                        }
                    )
                }
                state.pendingTarget = null
            }

            /**
             * Moves to the target and clears it; with no target the current state is kept.
             */
            fun commitTransform(state: FollowState) {
                state.pendingTarget?.let {
                    state.setState(it)
                }
                state.pendingTarget = null
            }

            /**
             * Takes the state a request starts from and stages its opposite; Transform or any
             * other state stages null.
             */
            fun stageTransform(state: State): Transform {
                pendingState = when (state) {
                    is Followed -> Unfollowed
                    is Unfollowed -> Followed
                    else -> null
                }
                return this
            }
        }
    }

    companion object {
        private val followedState = Followed
        private val unfollowedState = Unfollowed

        fun getFollowedState(): Followed = followedState

        fun getUnfollowedState(): Unfollowed = unfollowedState

        /**
         * Visibility is changed only for users that LiteUser.isMe does not accept; for those it
         * accepts, views keep their visibility.
         */
        private val applyVisibility: (Long, View, Boolean) -> Unit = { userId, view, visible ->
            if (!LiteUser.isMe(userId)) {
                view.isVisible = visible
            }
        }

        /**
         * The resulting FollowState's visibility modifier is applyVisibility bound to this userId.
         */
        fun create(userId: Long, state: State): FollowState =
            withVisibilityModifier { view, visible -> applyVisibility(userId, view, visible) }
                .build(state)

        /**
         * Gives the same result as create.
         */
        fun create2(userId: Long, state: State): FollowState = create(userId, state)

        fun withVisibilityModifier(
            visibilityModifier: (View, Boolean) -> Unit
        ): CreateManager = CreateManager(visibilityModifier = visibilityModifier)
    }

    data class CreateManager(
        private val visibilityModifier: (View, Boolean) -> Unit
    ) {
        fun build(state: State): FollowState =
            FollowState(visibilityModifier).apply {
                // Only Unfollowed is kept; any other state, Transform included, starts as
                // Followed, so a new instance never starts mid-request.
                setState(if (state is Unfollowed) Unfollowed else Followed)
            }
    }

    /**
     * Null until build calls setState; pendingTarget is null whenever no request is staged.
     */
    private var currentState: State? = null
    private var pendingTarget: State? = null
    /**
     * Every method below reads this, so any call before the first setState throws.
     */
    private val requireCurrentState: State
        get() = currentState
            ?: throw UninitializedPropertyAccessException("\"currentState\" was queried before being initialized")

    val currentState2: State get() = requireCurrentState
    /**
     * Created on first access with the current state, which is why setState assigns currentState
     * before touching the flow.
     */
    private val stateFlow by lazy { MutableStateFlow(requireCurrentState) }
    val sharedStateFlow: StateFlow<State> by lazy { stateFlow }

    fun updateManualState(isDisplayFollowed: Boolean) {
        // Only acts while a request is running; pendingTarget is left as it is.
        if (requireCurrentState == Transform) {
            setState(if (isDisplayFollowed) Followed else Unfollowed)
            Logger.debug("FollowState", "hasModifyStateForManual")
        }
    }

    fun bindButtons(followButton: COUILoadingButton?, unfollowButton: COUILoadingButton?) {
        // Transform's staged target is shared by every FollowState, so it is re-staged from this
        // instance's target before drawing: a target of Followed stages from Unfollowed, which
        // again yields Followed.
        pendingTarget?.let { Transform.stageTransform(if (it == Followed) Unfollowed else Followed) }
        requireCurrentState.applyToButtons(followButton, unfollowButton, visibilityModifier)
    }

    fun revertTransform() {
        Transform.revertTransform(this)
    }

    /**
     * Flips Followed and Unfollowed; Transform is set again unchanged.
     */
    fun toggleState(): State {
        setState(
            when (requireCurrentState) {
                is Followed -> Unfollowed
                is Unfollowed -> Followed
                else -> requireCurrentState
            }
        )
        return requireCurrentState
    }

    /**
     * The transform call stages the target and returns Transform, which then becomes the current
     * state; for example, from Followed pendingTarget becomes Unfollowed and the current state
     * becomes Transform.
     */
    fun beginTransform(): Transform =
        requireCurrentState.transform(this).also { setState(it) }

    fun commitTransform() {
        Transform.commitTransform(this)
    }

    /**
     * The follow notification rows' names: [beginTransform] when a request starts, then
     * [commitTransform] on success, [revertTransform] on failure, and [toggleState] when the server
     * refuses because the relation already changed.
     */
    fun showLoading() {
        beginTransform()
    }

    fun onSuccess() = commitTransform()

    fun onFailure() = revertTransform()

    fun onRejected() {
        toggleState()
    }

    private fun setState(state: State) {
        currentState = state
        // Emits synchronously on the calling thread, then again from the app scope with whatever
        // state is current when that coroutine runs; a StateFlow ignores a value equal to the one
        // it already holds.
        runBlocking { stateFlow.emit(state) }
        AppComponent.instance.appScope.launch { stateFlow.emit(requireCurrentState) }
    }
}
