package com.heytap.usercenter.accountsdk;

/**
 * Stand-in for the vendor account SDK's client holder (heytap accountsdk): keeps the configuration
 * the app initialises it with.
 */
public final class AccountAgentClient {
    private static final AccountAgentClient INSTANCE = new AccountAgentClient();
    private AccountSDKConfig config;

    private AccountAgentClient() {
    }

    public static AccountAgentClient get() {
        return INSTANCE;
    }

    public void init(AccountSDKConfig config) {
        this.config = config;
    }

    public AccountSDKConfig getConfig() {
        return config;
    }
}
