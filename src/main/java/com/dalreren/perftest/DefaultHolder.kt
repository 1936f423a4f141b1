/*
 * Declares an empty public singleton object that has no members.
 */
package com.dalreren.perftest

public object DefaultHolder
