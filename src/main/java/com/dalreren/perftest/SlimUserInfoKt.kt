/*
 * Builds new SlimUserInfo copies. normalize maps the avatar through AttachmentMapper.
 * copyWithTimes replaces the ordinal and timestamp, with the timestamp defaulting to the current
 * time.
 */
package com.dalreren.perftest

import com.oplus.community.common.entity.SlimUserInfo

fun SlimUserInfo.normalize(): SlimUserInfo{
    return SlimUserInfo(
        id,
        AttachmentMapper.mapUrl(avatar),
        nickname,
        role,
        medal,
        timestamp,
        ordinal,
    )
}

fun SlimUserInfo.copyWithTimes(
    ordinal: Long,
    timestamp: Long = System.currentTimeMillis()
) = SlimUserInfo(
    id = id,
    avatar,
    nickname,
    role,
    medal,
    timestamp,
    ordinal
)
