/*
 * Retrofit builds the calls from these annotations; each one is a suspend function, so it runs
 * inside a coroutine and hands back the server's HttpResponse wrapper around the payload. Every
 * path starts with "/", so Retrofit resolves it against the host of the base URL and drops any
 * path the base URL has. Paged reads take "page" and "limit" queries and return CommonListData.
 * Most writes post a HashMap body whose keys the interface does not fix.
 */
package com.oplus.community.profile.repository

import com.dalreren.perftest.CommonListData
import com.dalreren.perftest.CustomerServiceInfo
import com.dalreren.perftest.DeleteDraftRequest
import com.dalreren.perftest.DraftDto
import com.dalreren.perftest.HttpResponse
import com.dalreren.perftest.MessageBlackList
import com.dalreren.perftest.ProfileBannerItem
import com.dalreren.perftest.ProfileUpdateResult
import com.dalreren.perftest.ProfileUserMedals
import com.dalreren.perftest.ServiceGroup
import com.oplus.community.common.entity.SlimUserInfo
import com.oplus.community.common.entity.UserInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The profile screens: the user's own and others' profiles, follows, blacklists, message settings,
 * drafts, banners and the service entries.
 */
interface ProfileService {

    /**
     * Sends no uid, unlike getUserInfo below.
     */
    @GET("/user/api/user/v2/mine")
    suspend fun mine(): HttpResponse<UserInfo>

    @GET("/user/api/user/v2/othersInfo")
    suspend fun getUserInfo(@Query("uid") userId: Long): HttpResponse<UserInfo>

    /**
     * Changes the fields the body carries ("name", "signature", "avatar").
     */
    @POST("/user/api/user/v1/update")
    suspend fun changeNameSignatureAvatar(@Body body: HashMap<String, Any>): HttpResponse<ProfileUpdateResult>

    @POST("/user/api/user/v1/name/check")
    suspend fun checkNameIsRepeat(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/user/api/follow/v1/follow")
    suspend fun follow(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/user/api/follow/v1/unfollow")
    suspend fun unfollow(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    /**
     * Same query shape and result as getFollowings; only the path differs.
     */
    @GET("/user/api/follow/v1/followers")
    suspend fun getFollowers(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("uid") userId: Long
    ): HttpResponse<CommonListData<UserInfo>>

    @GET("/user/api/follow/v1/followings")
    suspend fun getFollowings(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("uid") userId: Long
    ): HttpResponse<CommonListData<UserInfo>>

    /**
     * This blacklist lives under the user paths and is separate from the message blacklist further
     * down.
     */
    @POST("/user/api/blacklist/v1/add")
    suspend fun addToBlackList(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/user/api/blacklist/v1/remove")
    suspend fun removeFromBlackList(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    /**
     * Pages come back as SlimUserInfo, while the message blacklist pages come back as full
     * UserInfo.
     */
    @GET("/user/api/blacklist/v1/page")
    suspend fun getBlackList(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): HttpResponse<CommonListData<SlimUserInfo>>

    @GET("/message/api/setting/v1/get")
    suspend fun getMessageSettings(): HttpResponse<MessageBlackList>

    /**
     * Who may message the user ("blockType").
     */
    @POST("/message/api/setting/v1/update")
    suspend fun updateMessageSettings(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @GET("/message/api/blacklist/v1/page")
    suspend fun getMessageBlacklist(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): HttpResponse<CommonListData<UserInfo>>

    @POST("/message/api/blacklist/v1/remove")
    suspend fun removeMessageBlacklist(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @GET("/ugc/api/draft/v1/page")
    suspend fun getDraftList(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): HttpResponse<CommonListData<DraftDto>>

    /**
     * The count comes from its own endpoint, not from the pages getDraftList returns.
     */
    @GET("/ugc/api/draft/thread/v3/get/count")
    suspend fun getCurrentDraftsCount(): HttpResponse<Int>

    /**
     * Unlike the other writes, this one posts a typed request object rather than a HashMap.
     */
    @POST("/ugc/api/draft/v1/delete")
    suspend fun deleteDraft(@Body body: DeleteDraftRequest): HttpResponse<Boolean>

    @GET("/operate/api/banner/v1/profile")
    suspend fun getBanner(): HttpResponse<List<ProfileBannerItem>>

    @GET("/operate/api/service/v1/config")
    suspend fun getCustomerServiceConfig(): HttpResponse<CustomerServiceInfo>

    @GET("/operate/api/service/v1/groups")
    suspend fun getServiceGroup(): HttpResponse<List<ServiceGroup>>

    /**
     * The uid may be null; Retrofit then leaves the "uid" query out of the URL altogether.
     */
    @GET("/reward/api/medal/v1/recent")
    suspend fun getUserRecentlyMedals(@Query("uid") userId: Long?): HttpResponse<ProfileUserMedals>
}
