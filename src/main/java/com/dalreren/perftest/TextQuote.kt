package com.dalreren.perftest

import com.oplus.community.common.entity.UserInfo

/**
 * Words a reader selected in a thread to quote in a comment.
 *
 * @property userInfo The author of the thread quoted.
 * @property contentText The selected words as shown.
 * @property sentText The selected words as sent, with images as their local addresses.
 */
class TextQuote(
    override val userInfo: UserInfo,
    override val contentText: String,
    val sentText: String,
) : Quotable {

    override val displayName: String
        get() = userInfo.getNicknameOrEmpty()
}
