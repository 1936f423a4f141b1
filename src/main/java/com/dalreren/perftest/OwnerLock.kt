/*
 * Defines owner marker symbols and a factory that returns a LockImpl, unlocked by default.
 */
package com.dalreren.perftest

val noOwner = Symbol("NO_OWNER")
private val alreadyLockedByOwner = Symbol("ALREADY_LOCKED_BY_OWNER")

/** 创建一个新的 mutex，初始状态由 [locked] 控制. */
fun createLock(locked: Boolean = false): Lock = LockImpl(locked)
