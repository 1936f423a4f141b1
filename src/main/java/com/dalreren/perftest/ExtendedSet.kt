/*
 * Merges Kotlin's read-only Set with SetBase into one generic interface, adding no members.
 */
package com.dalreren.perftest

interface ExtendedSet<E> : kotlin.collections.Set<E>, SetBase<E>
