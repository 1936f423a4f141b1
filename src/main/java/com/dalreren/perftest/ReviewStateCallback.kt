package com.dalreren.perftest

import com.oplus.community.common.net.error.SpecialErrorInfo

/**
 * Callback interface for handling special errors and review state changes.
 */
interface ReviewStateCallback {
    
    /**
     * Called when a special error is received.
     *
     * @param specialError The special error information
     */
    fun onSpecialError(specialError: SpecialErrorInfo) {
        // Default implementation does nothing
    }
    
    /**
     * Called when the review state changes.
     *
     * @param state The new review state information
     */
    fun onReviewStateChanged(state: ReviewNotApprovalState) {
        // Default implementation does nothing
    }
    
    /**
     * Determines whether the special error should be intercepted by the implementation.
     *
     * @param specialError The special error information
     * @return true if the special error should be intercepted
     */
    fun shouldInterceptSpecialError(specialError: SpecialErrorInfo): Boolean {
        // Default implementation: don't intercept
        return false
    }
    
    /**
     * Handles the review not approval state.
     *
     * @param state The review not approval state
     * @return true if the review state should be intercepted
     */
    fun handleReviewNotApproval(state: ReviewNotApprovalState): Boolean {
        // Default implementation: don't intercept
        return false
    }
}
