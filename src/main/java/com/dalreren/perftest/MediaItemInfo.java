package com.dalreren.perftest;

import androidx.annotation.Nullable;

/**
 * A medium the image layouts (grid, strip, single) can size: its width and height in pixels,
 * its address and whether it moves (a live photo).
 */
public interface MediaItemInfo {

    /** The medium's width in pixels. */
    int getPosition();

    /** The medium's height in pixels. */
    int getSortOrder();

    /** The medium's address. */
    @Nullable
    String getLabel();

    /** Whether the medium moves (a live photo). */
    boolean isEnabled();
}
