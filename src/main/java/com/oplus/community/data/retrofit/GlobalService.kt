package com.oplus.community.data.retrofit

import com.dalreren.perftest.DownloadBody
import com.dalreren.perftest.GlobalSetting
import com.dalreren.perftest.HttpResponse
import com.dalreren.perftest.NewMessageCount
import com.dalreren.perftest.UserCreditConfig
import com.dalreren.perftest.UserIndexDTO
import com.dalreren.perftest.UserTaskDto
import com.oplus.community.common.entity.GlobalNoticeInfo
import com.oplus.community.common.entity.UserAgreementInfo
import com.oplus.community.common.entity.UserSettings
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * What the app reads and sets once for the whole session: settings, notices, agreements, unread
 * counts, tasks, the push registration and sign-out.
 */
interface GlobalService {

    @GET("/user/api/setting/v1/get")
    suspend fun getUserSettings(@Query("uid") uid: Long): HttpResponse<UserSettings>

    @GET("/operate/api/notice/v1/list")
    suspend fun getGlobalNotices(): HttpResponse<List<GlobalNoticeInfo>>

    @GET("/operate/api/setting/v1/global")
    suspend fun getGlobalSetting(): HttpResponse<GlobalSetting>

    @POST("/reward/api/checkIn/v1/reminder")
    suspend fun reminderForCheckIn(): HttpResponse<Boolean>

    @POST("/reward/api/checkIn/v1/reminder/cancel")
    suspend fun cancelReminderForCheckIn(): HttpResponse<Boolean>

    @GET("/message/api/message/v1/unread")
    suspend fun getNewMessageCount(): HttpResponse<NewMessageCount>

    /**
     * Whether the user's account country is one the community serves.
     */
    @GET("/user/api/user/v1/country")
    suspend fun queryUserCountryCode(): HttpResponse<Boolean>

    @GET("/reward/api/task/v1/user")
    suspend fun getUserTaskList(): HttpResponse<List<UserTaskDto>>

    @GET("/user/api/agreement/v1/latest")
    suspend fun getLatestUserAgreement(): HttpResponse<UserAgreementInfo>

    /**
     * Agrees to the latest user agreement; the answer is the agreement's version.
     */
    @POST("/user/api/agreement/v1/agree")
    suspend fun agreeUserAgreement(): HttpResponse<Long>

    @POST("/user/api/agreement/v1/agree/basic")
    suspend fun agreeBasicUserAgreement(): HttpResponse<Long>

    @POST("/user/api/agreement/v1/undo")
    suspend fun undoAgreeUserAgreement(): HttpResponse<Unit>

    @GET("/user/api/credit/v1/config")
    suspend fun getUserCreditConfig(): HttpResponse<UserCreditConfig>

    /**
     * Registers the device for push ("regId"); the answer carries the user's eId.
     */
    @POST("/user/api/user/v1/index")
    suspend fun userIndex(@Body body: HashMap<String, Any>): HttpResponse<UserIndexDTO>

    @POST("/user/api/user/v1/logout")
    suspend fun logout(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    /**
     * Turns the push setting named by the body's one key on or off.
     */
    @POST("/user/api/setting/v1/push")
    suspend fun openPush(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @Streaming
    @GET
    fun downloadFile(@Url fileUrl: String): Call<DownloadBody>
}
