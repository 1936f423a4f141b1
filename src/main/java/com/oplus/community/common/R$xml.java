/*
 * Holds the integer resource id of one XML resource, op_community_provider_paths.
 */
package com.oplus.community.common;

public final class R$xml {

    private R$xml() {
    }

    public static int op_community_provider_paths = 2132279304;
}
