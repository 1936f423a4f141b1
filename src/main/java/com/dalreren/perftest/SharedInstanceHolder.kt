/*
 * Declares a singleton object that has no members of its own.
 */
package com.dalreren.perftest

object SharedInstanceHolder
