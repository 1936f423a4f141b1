/*
 * Holds integer resource ids for four text appearance styles. The private constructor blocks
 * instantiation from outside the class.
 */
package com.oplus.community.common;

public final class R$style {

    private R$style() {
    }

    public static int CampaignOverTagTextAppearance = 2132083232;

    public static int CampaigningTagTextAppearance = 2132083233;

    public static int PollTagTextAppearance = 2132083383;

    public static int VerifyTagTextAppearance = 2132084077;
}
