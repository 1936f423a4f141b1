/*
 * Writes values under Key entries. Every put overload returns a ValueWriter for chaining and may
 * throw IOException.
 */
package com.dalreren.perftest;

import java.io.IOException;

public interface ValueWriter {
    ValueWriter put(Key key, int value) throws IOException;

    ValueWriter put(Key key, long value) throws IOException;

    ValueWriter put(Key key, double value) throws IOException;

    ValueWriter put(Key key, boolean value) throws IOException;

    ValueWriter put(Key key, Object value) throws IOException;
}
