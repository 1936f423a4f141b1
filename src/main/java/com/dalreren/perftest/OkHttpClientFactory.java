/*
 * Builds OkHttp clients for the account SDK with four interceptors, passed to HttpClientFactory in
 * this list order: headers, extra, error handling, logging. Header and logging settings come from
 * AccountSdk's config, with fallbacks when that config is absent.
 */
package com.dalreren.perftest;

import com.platform.account.net.app.AppEnv;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class OkHttpClientFactory {
    private static HeaderInterceptor createHeaderInterceptor() {
        // Falls back to DefaultBizHeaderManager when there is no config or it returns no manager.
        BizHeaderManager bizHeaderManager = AccountSdk.getConfig() != null ?
                AccountSdk.getConfig().getBizHeaderManager() : null;
        if (bizHeaderManager == null) {
            bizHeaderManager = new DefaultBizHeaderManager();
        }
        return new HeaderInterceptor(AccountSdk.getContext(), bizHeaderManager);
    }

    private static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message ->
                NetLog.debug("Net", message));
        // BODY logging only when a config exists and its environment is not RELEASE. A missing
        // config counts as release and logs at BASIC; lines go to NetLog.debug with tag "Net".
        if ((AccountSdk.getConfig() == null || AccountSdk.getConfig().getAppEnv() == AppEnv.RELEASE)) {
            logging.level(HttpLoggingInterceptor.Level.BASIC);
        } else {
            logging.level(HttpLoggingInterceptor.Level.BODY);
        }
        return logging;
    }

    public static OkHttpClient createClient() {
        // A new set of interceptors is built on every call.
        List<Interceptor> interceptors = new ArrayList<>();
        HeaderInterceptor headerInterceptor = createHeaderInterceptor();
        ExtraInterceptor extraInterceptor = new ExtraInterceptor();
        ErrorHandlingInterceptor errorInterceptor = new ErrorHandlingInterceptor();
        HttpLoggingInterceptor loggingInterceptor = createLoggingInterceptor();
        interceptors.add(headerInterceptor);
        interceptors.add(extraInterceptor);
        interceptors.add(errorInterceptor);
        interceptors.add(loggingInterceptor);
        return HttpClientFactory.create(HttpClientFactory.Builder.interceptors(interceptors));
    }

    public static OkHttpClient create() {
        return createClient();
    }
}
