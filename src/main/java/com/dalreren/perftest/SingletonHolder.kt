/*
 * Declares an empty singleton object with no members or state.
 */
package com.dalreren.perftest

object SingletonHolder
