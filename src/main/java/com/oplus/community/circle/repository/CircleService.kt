/*
 * Declares the remote calls behind the circle screens as suspend functions, so callers must run
 * them from a coroutine. The Retrofit annotations map each one to a path under the /circle, /user,
 * /ugc, /reward or /operate prefix. Reads use GET with their arguments as query parameters, and
 * changes use POST with a body, which is a map in every call except moveThreads, commentOnArticle
 * and editCommentOnArticle. Every answer but getArticleInfo comes wrapped in HttpResponse, and the
 * paged lists take a page number and a limit and come back as CommonListData or CommentPage.
 */
package com.oplus.community.circle.repository

import com.dalreren.perftest.AdvertisingInfo
import com.dalreren.perftest.ArticleInfo
import com.dalreren.perftest.CommentPage
import com.dalreren.perftest.CommonListData
import com.dalreren.perftest.HttpResponse
import com.dalreren.perftest.MoveThreadsRequest
import com.dalreren.perftest.ResultOption
import com.dalreren.perftest.TranslateData
import com.oplus.community.circle.entity.CampaignDTO
import com.oplus.community.circle.entity.CircleCategory
import com.oplus.community.circle.entity.CircleRequest
import com.oplus.community.circle.entity.Member
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.SlimUserInfo
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.CommentDTO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Circles and their threads: creating and managing circles, joining and membership requests, the
 * thread moderation actions, reading, bookmarks, votes, comments and the thread banner.
 *
 * The actions take a body built by `ChatMsgRequestBuilder`, sent as a JSON object; the thread actions send the
 * thread's id under "id".
 */
interface CircleService {

    @POST("/circle/api/circle/v1/name/check")
    suspend fun isNameNotDuplicate(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    /**
     * Creates a circle; the answer is its id.
     */
    @POST("/circle/api/circle/v1/create")
    suspend fun createCircle(@Body body: HashMap<String, Any>): HttpResponse<String>

    @POST("/circle/api/circle/v1/update")
    suspend fun changeCircleInfo(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    /**
     * The circle is named by the query parameter id, so for circle 42 the request is
     * /circle/api/circle/v1/get?id=42.
     */
    @GET("/circle/api/circle/v1/get")
    suspend fun getCircleInfo(@Query("id") circleId: Long): HttpResponse<CircleInfoDTO>

    /**
     * Each CircleCategory is keyed by "type", or by "id" when the server sends that name instead,
     * so both reply shapes fill the same field.
     */
    @GET("/circle/api/circle/v1/category/list")
    suspend fun getCircleCategories(): HttpResponse<List<CircleCategory>>

    /**
     * Retrofit leaves a null keyword out of the URL, so the server then gets no keyword at all.
     * Each Member's identityType picks its row layout: 1 or 5 gives the manager row; anything
     * else, including the default 4 when the field is missing, gives the plain one.
     */
    @GET("/circle/api/member/v1/page")
    suspend fun getCircleMembers(
        @Query("id") circleId: Long,
        @Query("keyword") keyword: String?,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): HttpResponse<CommonListData<Member>>

    /**
     * The users [ids] (comma-separated).
     */
    @GET("/user/api/user/v1/batch")
    suspend fun batchQueryUsersById(@Query("ids") ids: String): HttpResponse<List<SlimUserInfo>>

    /**
     * Paged the same way as getCircleMembers, but over users rather than one circle's members; a
     * null keyword is dropped from the query in the same way.
     */
    @GET("/user/api/user/v1/slim/page")
    suspend fun queryUsers(
        @Query("keyword") keyword: String?,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): HttpResponse<CommonListData<SlimUserInfo>>

    /**
     * uid chooses whose followings are listed, so the same call serves any user's profile and not
     * only the signed-in user's.
     */
    @GET("/user/api/follow/v1/followings")
    suspend fun getFollowings(
        @Query("uid") userId: Long,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): HttpResponse<CommonListData<UserInfo>>

    @POST("/circle/api/member/v1/apply")
    suspend fun requestToJoinCircle(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @GET("/circle/api/member/v1/apply/count")
    suspend fun getCircleRequestCount(@Query("id") circleId: Long): HttpResponse<Int>

    /**
     * Pages of CircleRequest, where the request id arrives under "id" or "applyId" and isWaiting
     * is true only for status 0.
     */
    @GET("/circle/api/member/v1/apply/page")
    suspend fun getUserRequestList(
        @Query("id") circleId: Long,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): HttpResponse<CommonListData<CircleRequest>>

    /**
     * The query key is id, but its value is the request's own id and not a circle id as in the
     * other apply calls.
     */
    @GET("/circle/api/member/v1/apply/get")
    suspend fun getUserRequestDetail(@Query("id") applyId: Long): HttpResponse<CircleRequest>

    /**
     * Approves (status 1) or rejects (status 2) the request "id".
     */
    @POST("/circle/api/member/v1/apply/handle")
    suspend fun handleCircleRequest(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/circle/api/member/v1/leave")
    suspend fun leaveFromTheCircle(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/circle/api/member/v1/remove")
    suspend fun removeUser(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/circle/api/member/v1/assistant/give")
    suspend fun giveCircleAssistant(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/circle/api/member/v1/assistant/cancel")
    suspend fun cancelCircleAssistant(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    /**
     * The threads of circle [circleId] (all categories), in the order [sort].
     */
    @GET("/ugc/api/thread/v1/circle/all")
    suspend fun getArticleListForCirclePlazaAll(
        @Query("circleId") circleId: Long,
        @Query("sort") sort: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): HttpResponse<CommonListData<CircleArticle>>

    /**
     * Same as getArticleListForCirclePlazaAll with an added categoryId that narrows the threads to
     * one category of the circle.
     */
    @GET("/ugc/api/thread/v1/circle")
    suspend fun getArticleListForCirclePlaza(
        @Query("circleId") circleId: Long,
        @Query("categoryId") categoryId: Long,
        @Query("sort") sort: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): HttpResponse<CommonListData<CircleArticle>>

    /**
     * The threads of the circles of category [id].
     */
    @GET("/ugc/api/thread/v1/category")
    suspend fun getArticlesInKindOfCircles(
        @Query("id") id: String,
        @Query("sort") sort: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): HttpResponse<CommentPage<CircleArticle>>

    /**
     * The thread [articleId] as the server's JSON text, which the caller reads itself.
     */
    @GET("/ugc/api/thread/v6/get")
    suspend fun getArticleInfo(@Query("id") articleId: Long): String

    @POST("/ugc/api/thread/v1/view")
    suspend fun viewArticle(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    /**
     * Each moderation action from here to cancelBestPickThreads is paired with its undo at the
     * next path: sticky and unsticky, hide and show, close and open, bestPick and bestPick/cancel.
     * Each answers only with a Boolean.
     */
    @POST("/ugc/api/thread/v1/sticky")
    suspend fun stickyArticle(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/ugc/api/thread/v1/unsticky")
    suspend fun unStickyArticle(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/ugc/api/thread/v1/hide")
    suspend fun hideThread(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/ugc/api/thread/v1/show")
    suspend fun showThread(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/ugc/api/thread/v1/close")
    suspend fun closeThreads(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/ugc/api/thread/v1/open")
    suspend fun cancelCloseThreads(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/ugc/api/thread/v1/bestPick")
    suspend fun bestPickThreads(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/ugc/api/thread/v1/bestPick/cancel")
    suspend fun cancelBestPickThreads(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    /**
     * Unlike the other thread actions, this one takes a typed MoveThreadsRequest body instead of a
     * map.
     */
    @POST("/ugc/api/thread/v1/move")
    suspend fun moveThreads(@Body body: MoveThreadsRequest): HttpResponse<Boolean>

    @POST("/ugc/api/bookmark/v1/add")
    suspend fun addIntoBookmark(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/ugc/api/bookmark/v1/remove")
    suspend fun removeOutBookmark(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    /**
     * Votes for option "id" of the poll of thread "tid"; the answer is the poll's options with
     * their counts.
     */
    @POST("/ugc/api/vote/v1/execute")
    suspend fun executeVote(@Body body: HashMap<String, Any>): HttpResponse<List<ResultOption>>

    /**
     * The payload type is nullable, so a successful answer can carry no CampaignDTO. When one
     * comes, its status is read as 0, 1 or 2.
     */
    @GET("/operate/api/campaign/v1/thread")
    suspend fun getCampaignStatusForArticle(
        @Query("tid") tid: Long,
        @Query("type") campaignType: Int
    ): HttpResponse<CampaignDTO?>

    /**
     * The payload is nullable here as well, so callers must allow for an answer with no
     * translation data.
     */
    @GET("/ugc/api/translate/v1/thread")
    suspend fun getTranslateDataForThreadDetails(@Query("tid") threadsId: Long): HttpResponse<TranslateData?>

    /**
     * Reading tasks: the body carries "action" and "contentId".
     */
    @POST("/reward/api/task/v1/read/start")
    suspend fun reportStartReading(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    /**
     * Counterpart of reportStartReading under the same /reward/api/task/v1/read prefix; both post
     * a map and get a Boolean back.
     */
    @POST("/reward/api/task/v1/read/finish")
    suspend fun reportFinishReading(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/reward/api/task/v1/browse/check")
    suspend fun checkHasBrowsingTask(@Body body: HashMap<String, Any>): HttpResponse<ArticleInfo>

    /**
     * Same map body and ArticleInfo answer as checkHasBrowsingTask; only the v2 in the path
     * differs.
     */
    @POST("/reward/api/task/v2/browse/check")
    suspend fun checkHasBrowsingTaskV2(@Body body: HashMap<String, Any>): HttpResponse<ArticleInfo>

    /**
     * Takes no parameters, so nothing about the thread or the user goes into the query.
     */
    @GET("/operate/api/ad/v1/thread")
    suspend fun getAdvertisingInfo(): HttpResponse<AdvertisingInfo>

    @POST("/operate/api/ad/v1/notInterested")
    suspend fun markAdvertisingAsNotInterested(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/operate/api/ad/v1/viewed")
    suspend fun markAdvertisingHaveViewed(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    /**
     * Comments on a thread; the answer is the new comment's id.
     */
    @POST("/ugc/api/comment/v1/create")
    suspend fun commentOnArticle(@Body body: Any): HttpResponse<Long>

    /**
     * Takes the same untyped body as commentOnArticle, so whatever object the caller passes is
     * serialized as it stands. It also answers with a Long.
     */
    @POST("/ugc/api/comment/v1/edit")
    suspend fun editCommentOnArticle(@Body body: Any): HttpResponse<Long>

    /**
     * Needs both ids: the comment's own under id and its thread's under tid.
     */
    @GET("/ugc/api/comment/v1/get")
    suspend fun getComment(
        @Query("id") commentId: Long,
        @Query("tid") threadId: Long
    ): HttpResponse<CommentDTO>

    /**
     * The comment [commentId] with its replies up to [replyId].
     */
    @GET("/ugc/api/comment/v1/replies/get")
    suspend fun getCommentWithReplies(
        @Query("id") commentId: Long,
        @Query("replyId") replyId: Long,
        @Query("limit") limit: Int
    ): HttpResponse<CommentDTO>

    /**
     * needFeaturedStick goes into the URL as the text true or false, next to the usual page and
     * limit.
     */
    @GET("/ugc/api/comment/v1/replies")
    suspend fun getReplyList(
        @Query("id") commentId: Long,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("needFeaturedStick") needFeaturedStick: Boolean
    ): HttpResponse<CommonListData<CommentDTO>>

    @POST("/ugc/api/comment/v1/remove")
    suspend fun removeCommentAndReply(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    /**
     * The three comment orderings share page and limit paging and the CommentPage answer; only
     * this hot list also takes withReplies.
     */
    @GET("/ugc/api/comment/v1/hot")
    suspend fun getCommentListForHot(
        @Query("tid") articleId: Long,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("withReplies") withReplies: Boolean
    ): HttpResponse<CommentPage<CommentDTO>>

    @GET("/ugc/api/comment/v1/earliest")
    suspend fun getCommentListForEarliest(
        @Query("tid") articleId: Long,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): HttpResponse<CommentPage<CommentDTO>>

    /**
     * Same parameters as getCommentListForEarliest; only the path, and with it the order of the
     * comments, differs.
     */
    @GET("/ugc/api/comment/v1/latest")
    suspend fun getCommentListForLatest(
        @Query("tid") articleId: Long,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): HttpResponse<CommentPage<CommentDTO>>
}
