/*
 * Declares the Retrofit calls of the social features as suspend functions, each returning the
 * server's HttpResponse envelope. Follow calls sit under the user API; blacklist, notification and
 * chat calls sit under the message API. Paged lists take page and limit. Chat reads carry the
 * encryption key as a query parameter. Calls that take a HashMap send it as the request body as
 * given, so the callers set its keys.
 */
package com.oplus.community.social.service

import com.dalreren.perftest.ChatConversation
import com.dalreren.perftest.ChatImageMsgRequest
import com.dalreren.perftest.ChatPage
import com.dalreren.perftest.CommonListData
import com.dalreren.perftest.HttpResponse
import com.dalreren.perftest.RemoveChatMsgRequest
import com.dalreren.perftest.SocialMessage
import com.dalreren.perftest.SystemMessage
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Messages: notifications, system messages, and private chats (conversations and their messages,
 * whose text travels encrypted under the key [encryptKey] the app sends).
 */
interface SocialService {

    @POST("/user/api/follow/v1/follow")
    suspend fun postFollow(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/user/api/follow/v1/unfollow")
    suspend fun postUnfollow(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    /**
     * Blocking sits under the message API next to chat, not beside following.
     */
    @POST("/message/api/blacklist/v1/add")
    suspend fun postAddBlacklist(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/message/api/blacklist/v1/remove")
    suspend fun postRemoveBlacklist(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    /**
     * The notifications of kind [type].
     */
    @GET("/message/api/message/v1/page")
    suspend fun getMessageList(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("type") type: Int
    ): HttpResponse<CommonListData<SocialMessage>>

    /**
     * Unlike getMessageList, system messages take no type, only paging.
     */
    @GET("/message/api/message/v1/system")
    suspend fun getSystemMessageList(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): HttpResponse<CommonListData<SystemMessage>>

    @GET("/message/api/chat/v1/conversations")
    suspend fun getChatConversationList(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("encryptKey") encryptKey: String?
    ): HttpResponse<CommonListData<ChatConversation>>

    /**
     * Pin, unpin and remove each act on one conversation and answer with a Boolean.
     */
    @POST("/message/api/chat/v1/conversation/pin")
    suspend fun postPinConversation(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/message/api/chat/v1/conversation/unpin")
    suspend fun postUnpinConversation(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    @POST("/message/api/chat/v1/conversation/remove")
    suspend fun postRemoveConversation(@Body body: HashMap<String, Any>): HttpResponse<Boolean>

    /**
     * Opens (or finds) the conversation with [receiverUid].
     */
    @GET("/message/api/chat/v1/launch")
    suspend fun launchChat(
        @Query("tuid") receiverUid: Long,
        @Query("encryptKey") encryptKey: String?
    ): HttpResponse<ChatPage>

    /**
     * [size] messages of conversation [gid] older ([direction] 1) or newer (2) than [time].
     */
    @GET("/message/api/chat/v1/messages")
    suspend fun fetchChatMsg(
        @Query("direction") direction: Int,
        @Query("gid") gid: Long,
        @Query("size") size: Int,
        @Query("time") time: Long,
        @Query("encryptKey") encryptKey: String?
    ): HttpResponse<ChatPage>

    /**
     * Text messages go as a map and image messages as a typed ChatImageMsgRequest. Both answer
     * with a ChatPage.
     */
    @POST("/message/api/chat/v1/send")
    suspend fun postChatMsg(@Body body: HashMap<String, Any>): HttpResponse<ChatPage>

    @POST("/message/api/chat/v1/send/image")
    suspend fun postChatImageMsg(@Body request: ChatImageMsgRequest): HttpResponse<ChatPage>

    /**
     * Removing a message takes a typed request, unlike removing a conversation.
     */
    @POST("/message/api/chat/v1/remove")
    suspend fun removeChatMsg(@Body request: RemoveChatMsgRequest): HttpResponse<Boolean>
}
