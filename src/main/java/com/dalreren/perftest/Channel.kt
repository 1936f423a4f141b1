package com.dalreren.perftest

/**
 * Channel that can both send and receive elements.
 */
public interface Channel<E> : SendChannel<E>, ReceiveChannel<E> {

    /**
     * Holds the default buffer capacity of channels.
     */
    public companion object Factory {
        /** Read from the `kotlinx.coroutines.channels.defaultBuffer` system property, 64 by default. */
        public val defaultBufferSize: Int = systemProp(
            "kotlinx.coroutines.channels.defaultBuffer",
            64,
            1,
            Integer.MAX_VALUE - 1
        )
    }
}
