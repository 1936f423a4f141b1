package com.oplus.community.data.retrofit

import com.dalreren.perftest.HttpResponse
import com.dalreren.perftest.ReportRequest
import com.dalreren.perftest.ReportType
import com.dalreren.perftest.TranslateData
import com.oplus.community.common.entity.BlockBody
import com.oplus.community.common.entity.CommentAiAssistReferenceDTO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The actions shared by many screens: following users, liking threads and comments, the comment
 * moderation actions, blocking, reporting and translating.
 *
 * The actions take a body built by `ChatMsgRequestBuilder`, sent as a JSON object; comment actions send the comment
 * under "id" and its thread under "tid".
 */
interface CommonService {

    @POST("/user/api/follow/v1/follow")
    suspend fun followSb(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/user/api/follow/v1/unfollow")
    suspend fun unfollowSb(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/ugc/api/like/v1/thread")
    suspend fun likeArticle(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/ugc/api/like/v1/thread/cancel")
    suspend fun unlikeArticle(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/ugc/api/like/v1/comment")
    suspend fun likeComment(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/ugc/api/like/v1/comment/cancel")
    suspend fun unlikeComment(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/ugc/api/comment/v1/sticky")
    suspend fun stickComment(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/ugc/api/comment/v1/unsticky")
    suspend fun unStickComment(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/ugc/api/comment/v1/verify")
    suspend fun verifyForComment(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/ugc/api/comment/v1/verify/cancel")
    suspend fun removeVerifyForComment(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    /**
     * Features the comment "id" of thread "tid"; "commentType" tells a comment from a reply.
     */
    @POST("/ugc/api/comment/v1/feature")
    suspend fun featureForComment(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/ugc/api/comment/v1/feature/cancel")
    suspend fun removeFeatureForComment(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/ugc/api/comment/v1/hide")
    suspend fun hideComment(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    /**
     * Records whether the AI assistant's answer "commentId" helped ("status").
     */
    @POST("/ugc/api/comment/v1/aiAssist/feedback")
    suspend fun feedbackHelpfulForAiAssist(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @GET("/ugc/api/comment/v1/aiAssist/references")
    suspend fun getAiAssistReferences(@Query("ids") ids: List<Long>): HttpResponse<List<CommentAiAssistReferenceDTO>>

    @POST("/ugc/api/thread/v1/remove")
    suspend fun removeArticle(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/user/api/block/v1/content")
    suspend fun blockContent(@Body body: BlockBody): HttpResponse<Boolean>

    @GET("/operate/api/report/v1/types")
    suspend fun getReportTypes(): HttpResponse<List<ReportType>>

    @POST("/operate/api/report/v1/submit")
    suspend fun submitReport(@Body request: ReportRequest): HttpResponse<Boolean>

    @GET("/ugc/api/translate/v1/comment")
    suspend fun getTranslateDataForComment(
        @Query("tid") tid: Long,
        @Query("id") commentId: Long
    ): HttpResponse<TranslateData>
}
