/*
 * Holds one raw resource ID; the private constructor prevents instances.
 */
package com.oplus.community.orbit;

public final class R$raw {
    public static int oplus_community_keep = 2131951628;

    private R$raw() {
    }
}
