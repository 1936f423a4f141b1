/*
 * Holds a single public, mutable static string naming a class.
 */
package com.dalreren.perftest;

public final class ProviderClassNames {
    public static String className = "com.dalreren.perftest.bq1";
}
