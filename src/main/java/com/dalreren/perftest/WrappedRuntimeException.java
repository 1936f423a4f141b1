/*
 * Unchecked exception whose only content is the Throwable passed as its cause.
 */
package com.dalreren.perftest;

public class WrappedRuntimeException extends RuntimeException {
    private static final long serialVersionUID = -6213149635297151442L;

    public WrappedRuntimeException(Throwable cause) {
        super(cause);
    }
}
