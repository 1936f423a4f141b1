/*
 * Turns the account SDK's asynchronous sign-in lookup into a LiveData that a caller can observe.
 * The method returns an empty MutableLiveData at once. When the request callback finishes, it
 * posts one ResultData: either a success wrapping a JSON object of login state, ssoid, token,
 * account name, country and device id, or a failure with a message.
 */
package com.platform.usercenter.sdk.verifysystembasic.static_

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.http.AccountNameTask
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.dalreren.perftest.ResultData
import com.dalreren.perftest.UserEntityInterceptor
import org.json.JSONException
import org.json.JSONObject

class UwsGetTokenInterceptorImpl : UserEntityInterceptor() {
    override fun getUserEntity(context: Context): LiveData<ResultData<JSONObject>> {
        // Observers of the returned LiveData see no value until onReqFinish posts one; onReqStart
        // and onReqLoading post nothing.
        val data = MutableLiveData<ResultData<JSONObject>>()
        AccountAgent.getSignInAccount(context, "", object :
            AccountNameTask.onReqAccountCallback<SignInAccount> {
            override fun onReqStart() {
            }

            override fun onReqFinish(entity: SignInAccount?) {
                // A null entity, or an entity whose userInfo is null, gives
                // ResultData.failure("entity is null"). A JSONException thrown by any put gives a
                // failure carrying that exception's message.
                val r = if (entity?.userInfo != null) {
                    try {
                        val resValue = JSONObject()
                        resValue.put("isLogin", entity.isLogin)
                        resValue.put("ssoid", entity.userInfo?.ssoid)
                        resValue.put("authToken", entity.token)
                        // The same token value is written under both authToken and secondaryToken.
                        resValue.put("secondaryToken", entity.token);
                        resValue.put("accountName", entity.userInfo.accountName)
                        resValue.put("country", entity.userInfo.country)
                        resValue.put("deviceId", entity.deviceId)
                        ResultData.success(resValue)
                    } catch (e: JSONException) {
                        ResultData.failure(e.message)
                    }
                } else ResultData.failure("entity is null")
                // postValue lets the callback run on any thread; if several values are posted
                // before the main thread runs, only the last is delivered.
                data.postValue(r)
            }

            override fun onReqLoading() {
            }
        })
        return data
    }
}
