package com.heytap.usercenter.accountsdk.utils;

import com.google.gson.Gson;

/**
 * Stand-in for the vendor account SDK's JSON helper (heytap accountsdk), over Gson.
 */
public final class GsonUtil {
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
