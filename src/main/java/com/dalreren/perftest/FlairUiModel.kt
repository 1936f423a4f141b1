/*
 * Pairs a Flair with a private checked flag, and equality, hashing and printing all use both, so
 * two models match only when flair and checked state agree.
 */
package com.dalreren.perftest

import com.oplus.community.common.entity.Flair

class FlairUiModel(
    val flair: Flair,
    private var isChecked: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlairUiModel) return false
        if (flair != other.flair) return false
        if (isChecked != other.isChecked) return false
        return true
    }

    override fun hashCode(): Int {
        var result = flair.hashCode()
        result = 31 * result + isChecked.hashCode()
        return result
    }

    override fun toString(): String {
        return "FlairUiModel(flair=$flair, isChecked=$isChecked)"
    }
}
