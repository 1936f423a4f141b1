/*
 * Empty abstract type with no members, so it only serves as a common supertype.
 */
package com.dalreren.perftest;

public abstract class AbstractMarker {
}
