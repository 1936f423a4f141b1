/*
 * Extension checks on a BlockInfoHolder; a null blockInfo makes both false.
 */
package com.dalreren.perftest

fun BlockInfoHolder.hasCodeThree() = this.blockInfo?.blockType == 3

fun BlockInfoHolder.isEnabled() = this.blockInfo?.isBlocked ?: false
