package com.platform.usercenter.account.ams;

import android.content.Context;
import android.content.Intent;

import com.calnotec.AcClientWrapper;
import com.platform.usercenter.account.ams.clients.IAcAccountClient;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the vendor account service's entry point (usercenter account ams; a sign-in
 * service). {@link #init} keeps each app's configuration; {@link #getClient} gives the app's
 * {@link AcClientWrapper}, whose calls are answered from the device's local account
 * ({@link AcLocalAccounts}). There is no account app here, so there is no settings page and no
 * guest mode.
 */
public final class AcAccountManager {
    private static Context sContext;
    private static final Map<String, AcAccountConfig> sConfigs = new ConcurrentHashMap<>();
    private static final Map<String, IAcAccountClient> sClients = new ConcurrentHashMap<>();
    private static final List<ILogoutCallback> sLogoutCallbacks = new CopyOnWriteArrayList<>();

    private AcAccountManager() {
    }

    public static void init(Context context, AcOpenAccountConfig config) {
        sContext = context.getApplicationContext();
        sConfigs.put(config.getAppId(), config);
    }

    public static AcAccountConfig getConfig(String appId) {
        return sConfigs.get(appId);
    }

    public static IAcAccountClient getClient(String appId) {
        return sClients.computeIfAbsent(appId, id -> new AcClientWrapper(id, sContext));
    }

    public static void registerLogoutCallback(ILogoutCallback callback) {
        sLogoutCallbacks.add(callback);
    }

    public static Intent getAccountSettingIntent(Context context) {
        return null;
    }

    public static boolean isGuest() {
        return false;
    }
}
