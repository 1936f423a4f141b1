/*
 * Declares suspending data operations for comments, replies, circles, members, join requests and
 * users, so every call must run inside a coroutine. Most return the Result wrapper, which carries
 * failure as a value. The member, following and user lookups return pages or lists directly. The
 * second group repeats many operations under other names. Three of them, removeComment,
 * setManagerPermission and updateCover, have default bodies that forward to another member, so
 * implementers get them for free unless they override them.
 */
package com.dalreren.perftest

import com.oplus.community.circle.entity.CircleRequest
import com.oplus.community.circle.entity.Member
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.SlimUserInfo
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.CommentDTO

/**
 * interface of comment, circle and user data source.
 */
interface CommentRepository {

    /**
     * get comment info by comment id and thread id.
     */
    suspend fun getComment(commentId: Long, threadId: Long): Result<CommentDTO>

    /**
     * get comment with replies by comment id and reply id.
     */
    suspend fun getCommentWithReplies(commentId: Long, replyId:Long, limit:Int): Result<CommentDTO>

    /**
     * paging request comment replies.
     */
    suspend fun getReplyList(commentId: Long, page: Int, limit: Int, needFeaturedStick:Boolean): Result<CommentPage<CommentDTO>>


    /**
     * delete reply of an article.
     */
    suspend fun deleteReply(articleId: Long, replyId: Long): Result<Boolean>


    suspend fun createCircleRequest(
        name: String,
        cover: String,
        introduction: String,
        isPrivate: Boolean,
        reasons: String
    ): Result<String>

    suspend fun checkCircleName(name: String): Result<Boolean>
    suspend fun getArticles(requestParams: ArticleQueryParams): Result<CommentPage<CircleArticle>>
    suspend fun getCircleRequests(circleId: Long, pageNumber: Int): Result<CommentPage<CircleRequest>>
    suspend fun getUserRequestDetail(applyId: Long): Result<CircleRequest>
    suspend fun reviewRequest(applyId: Long, approveResult: Boolean): Result<Boolean>

    suspend fun getCircleRequestCount(circleId: Long): Result<Int>

    /**
     * Unlike the Result-returning calls, this call and the following page and user lookups return
     * their data directly, so the interface gives them no failure value.
     */
    suspend fun getMembers(circleId: Long, pageNumber: Int, pageSize: Int): CommentPage<Member>
    suspend fun searchMembers(circleId: Long, keyword: String, pageNumber: Int, pageSize: Int): CommentPage<Member>
    suspend fun grantPermission(circleId: Long, userId: Long, give: Boolean): Result<Boolean>
    suspend fun removeMember(circleId: Long, userId: Long): Result<Boolean>

    suspend fun pinArticle(circleId: Long, articleId: Long): Result<Boolean>
    suspend fun unpinArticle(circleId: Long, articleId: Long): Result<Boolean>
    suspend fun reportCircle(circleId: Long, reason: String): Result<Boolean>
    suspend fun getFollowings(userId: Long, pageNumber: Int, pageSize: Int): CommentPage<UserInfo>
    suspend fun searchUsers(keyword: String): CommentPage<SlimUserInfo>

    /**
     * Returns a plain list with no paging, for a caller that already holds the ids it wants.
     */
    suspend fun getUsersByIds(ids: List<Long>): List<SlimUserInfo>

    suspend fun getCircleInfo(circleId: Long): Result<CircleInfoDTO>
    suspend fun joinCircle(circleId: Long): Result<Boolean>
    suspend fun updateCircleInfo(circleId: Long, cover: String, introduce: String): Result<Boolean>

    /**
     * The names [DefaultCircleRepository] and the circle screens give these calls.
     */
    suspend fun isNameNotDuplicate(name: String): Result<Boolean>
    /**
     * Same inputs as createCircleRequest, except reasons may be null here.
     */
    suspend fun createCircle(name: String, cover: String, introduction: String, isPrivate: Boolean, reasons: String?): Result<String>
    suspend fun getCircleMembers(circleId: Long, pageNumber: Int, pageSize: Int): CommentPage<Member>
    /**
     * The keyword may be null here, while searchMembers requires one.
     */
    suspend fun queryCircleMembers(circleId: Long, keyword: String?, pageNumber: Int, pageSize: Int): CommentPage<Member>
    suspend fun batchQueryUsersById(ids: List<Long>): List<SlimUserInfo>
    suspend fun queryUsers(keyword: String?): CommentPage<SlimUserInfo>
    suspend fun stickyArticle(circleId: Long, articleId: Long): Result<Boolean>
    suspend fun unStickyArticle(circleId: Long, articleId: Long): Result<Boolean>
    suspend fun getCircleList(requestParams: ArticleQueryParams): Result<CommentPage<CircleArticle>>
    suspend fun requestToJoinCircle(circleId: Long, reason: String?): Result<Boolean>
    suspend fun getUserRequestList(circleId: Long, pageNumber: Int): Result<CommentPage<CircleRequest>>
    suspend fun handleCircleRequest(applyId: Long, approveResult: Boolean): Result<Boolean>
    suspend fun removeCommentAndReply(articleId: Long, replyId: Long): Result<Boolean>
    /**
     * Passes commentId as the replyId argument, so removing a comment and removing a reply reach
     * the same implementation unless this default is overridden.
     */
    suspend fun removeComment(articleId: Long, commentId: Long): Result<Boolean> =
        removeCommentAndReply(articleId, commentId)
    suspend fun leaveFromTheCircle(circleId: Long): Result<Boolean>
    suspend fun removeUser(circleId: Long, userId: Long): Result<Boolean>
    suspend fun changeCircleInfo(circleId: Long, cover: String?, introduce: String?): Result<Boolean>
    suspend fun toggleCircleAssistant(circleId: Long, userId: Long, give: Boolean): Result<Boolean>
    /**
     * By default this is grantPermission under another name: give has the same meaning in both.
     */
    suspend fun setManagerPermission(circleId: Long, userId: Long, give: Boolean): Result<Boolean> =
        grantPermission(circleId, userId, give)
    /**
     * Forwards to changeCircleInfo, so cover and introduce may be null, unlike the non-null pair
     * updateCircleInfo takes.
     */
    suspend fun updateCover(circleId: Long, cover: String?, introduce: String?): Result<Boolean> =
        changeCircleInfo(circleId, cover, introduce)
}
