package com.oplus.community.orbit;

/**
 * Layout ids that layoutCodes in DataBinderMapperImpl keys on. Both must stay in step.
 */
public final class R$layout {
    public static int activity_main = 2131558446;
    public static int fragment_main = 2131558770;

    private R$layout() {
    }
}
