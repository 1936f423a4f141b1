package com.dalreren.perftest;

import android.view.View;

/**
 * The click listener a binding installs for an {@code android:onClick} expression: it tells the
 * binding which expression (source id) the click belongs to.
 */
public final class CommonClickCallback implements View.OnClickListener {

    /** The binding that runs the expression. */
    public interface Listener {
        void onClick(int sourceId, View view);
    }

    private final Listener listener;
    private final int sourceId;

    public CommonClickCallback(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(sourceId, view);
    }
}
