/*
 * Returns a new android.media.metrics NetworkEvent.Builder on every call.
 */
package com.dalreren.perftest;

import android.media.metrics.NetworkEvent;

public final class NetworkEventBuilders {
    public static NetworkEvent.Builder create() {
        return new NetworkEvent.Builder();
    }
}
