/*
 * Declares Retrofit suspend endpoints for user accounts: the current user's info, another user's
 * info looked up by uid, and logout, which posts a parameter map and returns a Boolean wrapped in
 * HttpResponse.
 */
package com.oplus.community.account.repository

import com.dalreren.perftest.HttpResponse
import com.oplus.community.common.entity.UserInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.HashMap

interface UserService {

    /**
     * query current user info
     */
    @GET("/user/api/user/v2/loginInfo")
    suspend fun mine(
    ): HttpResponse<UserInfo>

    /**
     * 获取用户信息
     */
    @GET("/user/api/user/v2/othersInfo")
    suspend fun otherUserInfo(
        @Query("uid") uid: Long,
    ): HttpResponse<UserInfo>

    /**
     * 退出登录
     */
    @POST("/user/api/user/v1/logout")
    suspend fun logout(
        @Body params: HashMap<String, Any?>
    ): HttpResponse<Boolean>

}
