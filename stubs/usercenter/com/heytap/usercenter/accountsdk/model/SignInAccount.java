package com.heytap.usercenter.accountsdk.model;

/**
 * Stand-in for the vendor account SDK's sign-in state (heytap accountsdk): whether an account is
 * signed in, its token, device and user.
 */
public class SignInAccount {
    public boolean isLogin;
    public String token;
    public String deviceId;
    public UserInfo userInfo;

    public static class UserInfo {
        public String ssoid;
        public String accountName;
        public String country;
    }
}
