package com.platform.usercenter.sdk.verifysystembasic.open;

/**
 * Part of the stand-in for the vendor verify SDK: the SDK's own configuration, which here has the
 * open-SDK mode off.
 */
public final class VerifySdkClient {
    private static final VerifySdkClient INSTANCE = new VerifySdkClient();

    private VerifySdkClient() {
    }

    public static VerifySdkClient get() {
        return INSTANCE;
    }

    public OpenSdkClient getVerifySdkConfig() {
        return OpenSdkClient.get();
    }
}
