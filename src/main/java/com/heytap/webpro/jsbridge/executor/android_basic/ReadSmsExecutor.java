/*
 * Serves the onStartSmsCode web call by listening for an incoming SMS verification code and
 * returning it to the page. The page's WebContext hash code keys the listening session in the
 * SmsCodeHelper obtained for the activity. A repeated call from the same page therefore stops its
 * old session before starting a new one. Each callback from the helper answers the page and then
 * stops that session. A lifecycle observer releases the helper when the activity is destroyed.
 */
package com.heytap.webpro.jsbridge.executor.android_basic;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.utils.SmsCodeHelper;
import com.dalreren.perftest.ApiParams;
import com.dalreren.perftest.JsApiMethod;
import com.dalreren.perftest.BaseLifecycleObserver;
import com.dalreren.perftest.JsApiPermission;
import com.dalreren.perftest.JsonCallback;
import com.dalreren.perftest.WebContext;
import com.dalreren.perftest.WebProLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the SMS verification code and returns it to the web page.
 */
@JsApiMethod(method = "onStartSmsCode", product = "vip")
@JsApiPermission(permissionType = 4, score = 80)
@Keep
public final class ReadSmsExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(WebContext context, ApiParams param, JsonCallback callback) {
        if(context == null) {
            invokeFailed(callback);
            return;
        }
        int codeLength = param.getInt("codeLength", 6);
        int hashCode = context.hashCode();
        SmsCodeHelper smsHelper = SmsCodeHelper.getInstance(context.getActivity());
        smsHelper.stopListening(hashCode);
        smsHelper.startListening(hashCode, codeLength, ((requestCode, smsCode) -> {
            // A callback with an empty code, or one carrying another request code than this
            // page's, counts as failure and still ends this page's session.
            if(TextUtils.isEmpty(smsCode) || hashCode != requestCode) {
                invokeFailed(callback);
                smsHelper.stopListening(hashCode);
            } else {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("smsCode", smsCode);
                    invokeSuccess(callback, jsonObject);
                } catch (JSONException e) {
                    WebProLog.logException(ReadSmsExecutor.class.getSimpleName(), e);
                    invokeFailed(callback);
                } finally {
                    // Runs on both the success path and the JSONException path, so the session
                    // ends after one answered code.
                    smsHelper.stopListening(hashCode);
                }
            }
        }));

        // A new observer is added on every call; each one releases the helper when the activity is
        // destroyed.
        context.getActivity().getLifecycle().addObserver(new SmsHelperLifecycleObserver(smsHelper));

    }

    private static class SmsHelperLifecycleObserver extends BaseLifecycleObserver {

        private SmsCodeHelper smsCodeHelper;

        public SmsHelperLifecycleObserver(SmsCodeHelper smsCodeHelper) {
            this.smsCodeHelper = smsCodeHelper;
        }

        @Override
        public void onDestroy(LifecycleOwner owner) {
            WebProLog.logDebug("SmsHelperLifecycleObserver", "onDestroy smsCodeHelper is " + smsCodeHelper);
            if (smsCodeHelper != null) {
                smsCodeHelper.release();
                smsCodeHelper = null;
            }
        }
    }

}
