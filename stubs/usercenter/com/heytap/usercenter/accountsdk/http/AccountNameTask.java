package com.heytap.usercenter.accountsdk.http;

/**
 * Stand-in for the vendor account SDK's request task (heytap accountsdk); only its callback
 * contract is used.
 */
public final class AccountNameTask {
    private AccountNameTask() {
    }

    public interface onReqAccountCallback<T> {
        void onReqStart();

        void onReqLoading();

        void onReqFinish(T result);
    }
}
