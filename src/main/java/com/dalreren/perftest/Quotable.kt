package com.dalreren.perftest

import com.oplus.community.common.entity.UserInfo

/**
 * Interface for quote preview types
 */
interface Quotable {

    /**
     * Content text to display in quote
     */
    val contentText: String

    /**
     * Display name for nickname
     */
    val displayName: String

    /**
     * User information
     */
    val userInfo: UserInfo?

    /**
     * Whether the content is anonymous
     */
    val isAnonymous: Boolean get() = false
}
