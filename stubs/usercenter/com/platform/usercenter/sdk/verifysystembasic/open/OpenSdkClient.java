package com.platform.usercenter.sdk.verifysystembasic.open;

/**
 * Part of the stand-in for the vendor verify SDK: the open-SDK mode, used when the SDK runs inside
 * another brand's app. Here the SDK runs for its own brand, so open mode is off.
 */
public final class OpenSdkClient {
    private static final OpenSdkClient INSTANCE = new OpenSdkClient();

    private OpenSdkClient() {
    }

    public static OpenSdkClient get() {
        return INSTANCE;
    }

    public boolean isOpen() {
        return false;
    }

    public boolean isExp() {
        return false;
    }

    public String getCurBrand() {
        return "";
    }

    public String getCurRegion() {
        return "";
    }
}
