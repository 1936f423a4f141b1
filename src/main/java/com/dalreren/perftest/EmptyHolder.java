/*
 * Final class with no members beyond those inherited from Object.
 */
package com.dalreren.perftest;

public final class EmptyHolder {
}
