package com.heytap.usercenter.accountsdk;

import android.content.Context;

import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.platform.usercenter.account.ams.AcLocalAccounts;

/**
 * Stand-in for the vendor account SDK's entry point (heytap accountsdk; a sign-in service). It
 * answers from the device's local account ({@link AcLocalAccounts}): asking for the signed-in
 * account reports it or "not signed in", requesting sign-in signs the local account in. Callbacks
 * run at once on the caller's thread. There is no account app here, so no settings page opens.
 */
public final class AccountAgent {
    private static AccountAgentInterface sAgent;

    private AccountAgent() {
    }

    public static void getSignInAccount(Context context, String appCode,
                                        AccountNameTask.onReqAccountCallback<SignInAccount> callback) {
        answer(callback, AcLocalAccounts.INSTANCE.current());
    }

    public static void reqSignInAccount(Context context, String appCode,
                                        AccountNameTask.onReqAccountCallback<SignInAccount> callback) {
        answer(callback, AcLocalAccounts.INSTANCE.signIn());
    }

    public static String getToken(Context context, String appCode) {
        AcLocalAccounts.Account account = AcLocalAccounts.INSTANCE.current();
        return account != null ? account.getAccessToken() : "";
    }

    public static boolean isGuest(Context context) {
        return false;
    }

    public static void register(Context context, AccountAgentInterface agent) {
        sAgent = agent;
    }

    public static void startAccountSettingActivity(Context context, String appCode) {
    }

    private static void answer(AccountNameTask.onReqAccountCallback<SignInAccount> callback,
                               AcLocalAccounts.Account account) {
        if (callback == null) {
            return;
        }
        callback.onReqStart();
        SignInAccount signInAccount = new SignInAccount();
        if (account != null) {
            signInAccount.isLogin = true;
            signInAccount.token = account.getAccessToken();
            signInAccount.deviceId = account.getDeviceId();
            signInAccount.userInfo = new SignInAccount.UserInfo();
            signInAccount.userInfo.ssoid = account.getSsoid();
            signInAccount.userInfo.accountName = account.getAccountName();
            signInAccount.userInfo.country = account.getCountry();
        }
        callback.onReqFinish(signInAccount);
    }
}
