/*
 * Turns an integer code into a MemberRole, reading it from a circle's identityType or an article's
 * pollCount through one shared table; a null receiver or an unknown code gives null.
 */
@file:JvmName("CircleRoleKt")

package com.dalreren.perftest

import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.model.entity.CircleArticle

private fun roleFromIdentity(identity: Int): MemberRole? = when (identity) {
    1 -> MemberRole.FOUNDER
    2 -> MemberRole.ASSISTANT
    3 -> MemberRole.CIVILIAN
    // Codes 4 and 5 both give OUTSIDER; 0, negative codes and codes above 5 give null.
    4, 5 -> MemberRole.OUTSIDER
    else -> null
}

/**
 * 由 [CircleInfoDTO.identityType] 得到在该圈的角色。
 */
fun CircleInfoDTO?.circleRole(): MemberRole? = this?.let { roleFromIdentity(it.identityType) }

/**
 * 由 [CircleArticle.pollCount] 得到角色。
 */
fun CircleArticle?.articleRole(): MemberRole? = this?.let { roleFromIdentity(it.pollCount) }
