/*
 * Empty internal interface that declares no members.
 */
package com.dalreren.perftest

internal interface MarkerInterface
