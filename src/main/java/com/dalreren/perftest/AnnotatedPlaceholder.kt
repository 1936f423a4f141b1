/*
 * An internal class marked with ClassMarker that declares no members.
 */
package com.dalreren.perftest

@ClassMarker
internal class AnnotatedPlaceholder
