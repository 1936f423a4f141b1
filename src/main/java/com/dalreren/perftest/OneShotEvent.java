package com.dalreren.perftest;

import androidx.annotation.Nullable;

/**
 * A value that LiveData delivers once: observers that come back (after a rotation, say) find it
 * handled and do nothing, while the value itself can still be peeked at.
 *
 * @param <T> The type of the value.
 */
public class OneShotEvent<T> {

    private final T content;

    private boolean handled;

    public OneShotEvent(T content) {
        this.content = content;
    }

    /**
     * The value, handled or not.
     */
    public T getContent() {
        return content;
    }

    public T peekContent() {
        return content;
    }

    /**
     * The value the first time; null afterwards.
     */
    @Nullable
    public synchronized T getContentIfNotHandled() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }

    public synchronized boolean getHasBeenHandled() {
        return handled;
    }
}
