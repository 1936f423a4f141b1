package com.platform.usercenter.account.ams;

/**
 * Stand-in for the vendor account service's sign-out listener (usercenter account ams).
 */
public interface ILogoutCallback {
    void onLogout();
}
