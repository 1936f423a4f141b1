/*
 * Empty marker interface; implementing it adds no members or behavior.
 */
package com.dalreren.perftest

internal interface Marker3
