package com.dalreren.perftest;

/**
 * Base of every rich-text span the editor styles work with: a span has a value (what a style
 * compares and serializes) and can be copied when a paragraph edit splits it.
 */
public interface Parent {

    /**
     * Defaults to true unless an implementer overrides it.
     */
    default Object getValue() {
        return Boolean.TRUE;
    }

    /**
     * A span without state of its own is shared by its copy.
     */
    default Object copyValue() {
        return this;
    }
}
