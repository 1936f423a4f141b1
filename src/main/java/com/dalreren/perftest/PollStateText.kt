package com.dalreren.perftest

import com.oplus.community.resources.R

/**
 * The poll's footer line: its vote count and whether voting is still open, e.g. "12 votes · Voting ended".
 */
internal fun buildPollState(state: PollState): CharSequence {
    val resources = AppComponent.instance.context.resources
    val votes = resources.getQuantityString(R.plurals.poll_vote_count, state.totalVotes, state.totalVotes)
    val status = resources.getString(if (state.isVotingEnded) R.string.poll_voting_ended else R.string.poll_voting_open)
    return "$votes · $status"
}
