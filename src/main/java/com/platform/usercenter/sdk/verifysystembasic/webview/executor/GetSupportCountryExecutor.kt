/*
 * Answers the "getCountryCallingCode" web call by adding a SelectCountryH5ContainerFragment with
 * no view container to the calling activity and waiting for the result it posts. handleJsApi
 * copies four flags from the JSON arguments into the fragment's Bundle and swaps out any earlier
 * container under the shared tag. It then listens on the activity's FragmentManager for key
 * "COUNTRY_CALLBACK_KEY". When a result arrives, a non-zero code becomes a failure callback and a
 * country becomes a JSON success payload, after which the container is removed.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.heytap.webpro.jsapi.BaseJsApiExecutor
import com.dalreren.perftest.ApiParams
import com.dalreren.perftest.JsApiMethod
import com.dalreren.perftest.JsApiPermission
import com.dalreren.perftest.JsonCallback
import com.dalreren.perftest.WebContext
import com.platform.usercenter.sdk.verifysystembasic.data.Country
import com.platform.usercenter.tools.log.UCLogUtil

import org.json.JSONException
import org.json.JSONObject

@JsApiPermission(permissionType = 3, score = 60)
@JsApiMethod(method = "getCountryCallingCode", product = "verify_sys")
class GetSupportCountryExecutor : BaseJsApiExecutor() {

    companion object {
        const val TAG = "SelectCountryH5ContainerFragment"
    }

    /**
     * Sends {name, language, mobilePrefix} as the success payload; a null country sends neither
     * success nor failure.
     */
    private fun setCountryJSCallback(country: Country?, iJsApiCallback: JsonCallback) {
        country?.let {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("name", country.name)
                jsonObject.put("language", country.language)
                jsonObject.put("mobilePrefix", country.mobilePrefix)
                invokeSuccess(iJsApiCallback, jsonObject)
            } catch (e: JSONException) {
                // A JSONException reports a plain failure rather than a partly filled payload.
                invokeFailed(iJsApiCallback)
                return
            }
        }
    }

    override fun handleJsApi(iUwsFragmentInterface: WebContext, apiArguments: ApiParams, callback: JsonCallback) {

        val params = apiArguments.json()
        UCLogUtil.i(TAG, "GetSupportCountryExecutor done setResult ")
        // optBoolean yields false and optString yields "" for missing keys, so a call without
        // arguments asks for neither a lookup nor the list page.
        val openCountryListPage = params.optBoolean("openCountryListPage")
        val getCountryByArea = params.optBoolean("getCountryByArea")
        val isLauncherPageInModal = params.optBoolean("isLauncherPageInModal")
        val jsArea = params.optString("jsArea")

        val fm: FragmentManager = iUwsFragmentInterface.activity.supportFragmentManager
        // Replace any container fragment left from an earlier call
        val oldFragment: Fragment? = fm.findFragmentByTag(SelectCountryH5ContainerFragment.TAG)
        // Removal of the old container and addition of the new one share a single transaction, so
        // both are never registered under the tag at once.
        val fragmentTransaction: FragmentTransaction = fm.let {
            if (oldFragment != null) {
                fm.beginTransaction().remove(oldFragment)
            } else {
                fm.beginTransaction()
            }
        }
        val bundle = Bundle()
        bundle.putBoolean("openCountryListPage", openCountryListPage)
        bundle.putBoolean("getCountryByArea", getCountryByArea)
        bundle.putBoolean("isLauncherPageInModal", isLauncherPageInModal)
        bundle.putString("jsArea", jsArea)
        val selectCountryH5ContainerFragment = SelectCountryH5ContainerFragment().apply {
            arguments = bundle
        }

        // Added with a tag and no container id, so the fragment shows no view of its own and is
        // found later only by this tag.
        val newTransaction = fragmentTransaction.add(selectCountryH5ContainerFragment,
            SelectCountryH5ContainerFragment.TAG)
        newTransaction.commit()

        // The activity is the lifecycle owner, and a new registration for the same key replaces
        // the previous listener. A result posted before the listener is active is held by
        // FragmentManager until it is.
        fm.setFragmentResultListener(
            "COUNTRY_CALLBACK_KEY",
            iUwsFragmentInterface.activity
        ) { requestKey, result ->
            val country = result.getParcelable<Country>("COUNTRY_CALLBACK_KEY")
            val code = result.getInt("code")
            val msg = result.getString("message")
            // Code 0 is the default that the fragment's setFragmentResult uses for success;
            // anything else carries the view model's error code and message.
            if (code != 0) {
                invokeFailed(callback, code, msg)
            } else {
                setCountryJSCallback(country, callback)
            }
            // Looks the container up again by tag so it is dropped once the answer has been
            // delivered to the web page.
            val selectCountryH5ContainerFragment4Result = fm.findFragmentByTag(SelectCountryH5ContainerFragment.TAG)!!
            if (selectCountryH5ContainerFragment4Result.isAdded) {
                fm.beginTransaction().remove(selectCountryH5ContainerFragment4Result).commit()
            }
        }
    }
}
