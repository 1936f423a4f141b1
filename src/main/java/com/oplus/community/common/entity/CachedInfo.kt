package com.oplus.community.common.entity

/**
 * What a circle remembers about the signed-in user's standing once it was first asked.
 *
 * @property isSpecialIdentity Whether the user joined a public circle as a plain member.
 */
data class CachedInfo(val isSpecialIdentity: Boolean)
