/*
 * Declares Retrofit suspend endpoints for account deactivation: fetching SDK credentials by key,
 * then a pre-deactivation and a deactivation POST, each sending a free-form parameter map as the
 * request body.
 */
package com.oplus.community.account.repository

import com.dalreren.perftest.AccountSdkCredentials
import com.dalreren.perftest.HttpResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.HashMap

interface AccountDeactivationService {

    @GET("/user/api/deactivate/v1/gen/key")
    suspend fun getAccountSdkCredentials(@Query("key") key: String): HttpResponse<AccountSdkCredentials>

    @POST("/user/frontend/preDeactivate")
    suspend fun preDeactivation(@Body params: HashMap<String, Any?>): HttpResponse<String>

    @POST("/user/frontend/deactivate")
    suspend fun deactivation(@Body params: HashMap<String, Any?>): HttpResponse<Any?>
}
