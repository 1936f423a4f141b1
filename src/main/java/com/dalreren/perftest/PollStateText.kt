package com.dalreren.perftest

import com.oplus.community.resources.R
import java.util.concurrent.TimeUnit

/**
 * The poll's footer line: its vote count and whether voting is still open, e.g. "12 votes · Voting ended".
 */
internal fun buildPollState(state: PollState): CharSequence {
    val resources = AppComponent.instance.context.resources
    val votes = resources.getQuantityString(R.plurals.poll_vote_count, state.totalVotes, state.totalVotes)
    val status = resources.getString(if (state.isVotingEnded) R.string.poll_voting_ended else R.string.poll_voting_open)
    return "$votes · $status"
}

/**
 * The poll's header line: "Poll", with the days left while voting is open (a part of a day counts
 * as a day), e.g. "Poll · 3 days left".
 */
internal fun buildPollHeader(state: PollState): CharSequence {
    val resources = AppComponent.instance.context.resources
    val title = resources.getString(R.string.poll_title)
    if (state.isVotingEnded) return title
    val day = TimeUnit.DAYS.toMillis(1)
    val days = ((state._remainingTime + day - 1) / day).toInt()
    return "$title · " + resources.getQuantityString(R.plurals.poll_days_left, days, days)
}
