package com.heytap.usercenter.accountsdk;

import android.content.Context;

/**
 * Stand-in for the vendor account SDK's configuration (heytap accountsdk): the app context and the
 * server environment.
 */
public class AccountSDKConfig {
    public enum ENV {
        ENV_RELEASE, ENV_TEST_1
    }

    private Context context;
    private ENV env = ENV.ENV_RELEASE;

    public Context getContext() {
        return context;
    }

    public ENV getEnv() {
        return env;
    }

    public static class Builder {
        private final AccountSDKConfig config = new AccountSDKConfig();

        public Builder context(Context context) {
            config.context = context.getApplicationContext();
            return this;
        }

        public Builder env(ENV env) {
            config.env = env;
            return this;
        }

        public AccountSDKConfig create() {
            return config;
        }
    }
}
