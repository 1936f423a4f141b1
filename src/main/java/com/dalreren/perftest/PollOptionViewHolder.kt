/*
 * Binds one poll option row. Clicks are wired only while the user can still vote, and the
 * activated and enabled flags are set from the poll state before the option and poll are handed to
 * data binding. Items whose content is not PollOptionContent get only the base binding.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import com.oplus.community.circle.R

class PollOptionViewHolder(parent: ViewGroup, handler: CommentHandler) :
    BeanBindingViewHolder<PollOptionBinding>(parent, LAYOUT_RES, handler) {

    companion object {
        private val LAYOUT_RES = R.layout.poll_option_layout

        fun getLayoutRes(): Int = LAYOUT_RES
    }

    /**
     * Returns isNewVoteOption paired with (baseEnabled, onText). baseEnabled always equals
     * activated, and only the voted-but-not-this-option case sets onText apart from it.
     */
    private fun computeOptionState(pollState: PollState, voted: Boolean): Pair<Boolean, Pair<Boolean, Boolean>> {
        val isNewVoteOption: Boolean
        val activated: Boolean
        val baseEnabled: Boolean
        val onText: Boolean

        // The poll's author sees every flag false, whatever the vote or end state.
        if (pollState.author) {
            isNewVoteOption = false
            activated = false
            baseEnabled = activated
            onText = activated
        } else if (pollState.isVotingEnded) {
            // After voting ends, only the option this user voted for stays activated; nothing is
            // enabled.
            if (pollState.voted) {
                isNewVoteOption = voted
                activated = false
                baseEnabled = activated
                onText = activated
            } else {
                isNewVoteOption = false
                activated = false
                baseEnabled = activated
                onText = activated
            }
        } else if (pollState.voted) {
            // In an open poll that the user has voted in, the chosen option is activated with
            // progress and count enabled.
            if (voted) {
                isNewVoteOption = true
                activated = true
                baseEnabled = activated
                onText = activated
            } else {
                // The other options keep only their vote count text enabled.
                isNewVoteOption = false
                activated = false
                baseEnabled = activated
                onText = true
            }
        } else {
            // In an open, unvoted poll, no option is activated, but progress and count are
            // enabled.
            isNewVoteOption = false
            activated = true
            baseEnabled = activated
            onText = activated
        }
        return isNewVoteOption to (baseEnabled to onText)
    }

    override fun bindItem(bean: BaseCommentItem) {
        super.bindItem(bean)
        val item = bean.itemContent
        if (item is PollOptionContent) {
            val pollState = item.pollState
            val pollOption = item.pollOption

            // The row becomes clickable only for a non-author in an open poll who has not yet
            // voted.
            if (pollState.author || pollState.voted || pollState.isVotingEnded) {
                binding?.root?.setOnClickListener(null)
                binding?.root?.isClickable = false
            } else {
                binding?.root?.setOnClickListener {
                    // The click is dropped whenever LoginNavigator.shouldIntercept() returns true.
                    if (!LoginNavigator.shouldIntercept()) {
                        handler.onPollOptionClick(pollState, pollOption)
                    }
                }
            }

            val (isNewVoteOption, selectedStates) = computeOptionState(pollState, pollOption.isPolled())

            // These three flags map to the three computed values: root activated, progress enabled
            // and vote count enabled.
            binding?.root?.isActivated = isNewVoteOption
            binding?.optionProgress?.isEnabled = selectedStates.first
            binding?.voteCount?.isEnabled = selectedStates.second

            binding?.setVariable(BR.pollState, pollState)
            binding?.setVariable(BR.pollOption, pollOption)
        }
    }
}
