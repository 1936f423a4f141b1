/*
 * Holds integer resource ids for three styles as static fields; the private constructor blocks
 * instantiation.
 */
package com.oplus.community.search;

public final class R$style {
    public static int Orbit_SearchView_ActionBar = 2132083347;
    public static int Orbit_SearchView_AutoCompleteTextView = 2132083348;
    public static int Theme_Community_DayNight_Search = 2132083857;

    private R$style() {
    }
}
