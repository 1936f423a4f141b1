package com.platform.usercenter.account.ams.apis;

/**
 * Stand-in for the vendor account service's result callback (usercenter account ams).
 */
public interface AcCallback<T> {
    void call(T result);
}
