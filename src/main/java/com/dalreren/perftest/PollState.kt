package com.dalreren.perftest

import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.PollOption

/**
 * Represents the state of a poll.
 *
 * @param _remainingTime The remaining time for voting
 */
data class PollState(
    val author: Boolean,
    val _remainingTime: Long,
    var voted: Boolean,
    var totalVotes: Int,
    var pollOptions: List<PollOption?>,
    val _attachments: List<AttachmentInfoDTO>?,
) {
    /**
     * Determines if the poll is supposed to show the results.
     *
     * @return `true` if the poll should display results, `false` otherwise.
     */
    fun isResultVisible(): Boolean {
        // Results show to the author, after voting, or once time runs out. A _remainingTime of
        // zero or less already counts as ended.
        return author || voted || isVotingEnded
    }

    fun describe(): CharSequence {
        // The text is built from this state's current values, so changes to voted, totalVotes or
        // pollOptions show up on the next call.
        return buildPollState(this)
    }

    /**
     * Check if the voting has ended.
     *
     * `true` indicates voting has ended, or it is `false`.
     */
    val isVotingEnded: Boolean
        get() = _remainingTime <= 0
}
