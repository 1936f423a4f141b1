package com.oplus.community.circle

import com.oplus.community.common.entity.SlimUserInfo

/**
 * Mention type of this user:
 *  - [SlimUserInfo.isFollowed] == 0  → "Following"
 *  - [SlimUserInfo.isFollowed] != 0  → "Recent"
 */
internal fun SlimUserInfo.mentionType(): String =
    if (isFollowed == 0L) "Following" else "Recent"

/** [mentionType] under the name the mention screen's analytics read. */
internal val SlimUserInfo.mentionTypeLabel: String get() = mentionType()
