/*
 * Provides one static method that does nothing when called.
 */
package com.dalreren.perftest;

public final class PlaceholderUtils {
    public static void noop() {}
}
