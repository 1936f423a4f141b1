package com.dalreren.perftest

/**
 * An interface which allows to retrieve the caller frame.
 */
public interface CallerFrame {
    /**
     * A null caller frame marks the outermost frame, ending a walk up the chain.
     */
    public val callerFrame: CallerFrame?
}
