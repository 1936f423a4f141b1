package com.oplus.community.search;

/**
 * Colour resource ids. The fields are not final, so they are read at run time and not inlined into
 * callers.
 */
public final class R$color {
    public static int header_interested_background = 2131101476;

    private R$color() {
    }
}
