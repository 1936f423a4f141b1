/*
 * Final class with no members, so it carries no state or behavior.
 */
package com.dalreren.perftest;

public final class NoOpHolder {
}
