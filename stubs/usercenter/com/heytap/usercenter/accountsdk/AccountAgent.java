package com.heytap.usercenter.accountsdk;

import android.content.Context;
import android.content.Intent;

import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.platform.usercenter.account.ams.AcLocalAccounts;

/**
 * Stand-in for the vendor account SDK's entry point (heytap accountsdk; a sign-in service). It
 * answers from the device's local account ({@link AcLocalAccounts}): asking for the signed-in
 * account reports it or "not signed in", requesting sign-in signs the local account in. Callbacks
 * run at once on the caller's thread. There is no account app here: its settings page is where the
 * user signs out, and the hand-over to it does what signing out there does.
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

    /**
     * Signing out in the account app's settings: the account app sends the community app its logout
     * broadcast (received by the app's LogoutReceiver, declared without an intent filter).
     */
    public static void startAccountSettingActivity(Context context, String appCode) {
        context.sendBroadcast(new Intent().setClassName(context.getPackageName(), "com.oplus.community.account.LogoutReceiver"));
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
