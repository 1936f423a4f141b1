/*
 * Implements CommentRepository by turning each circle, member, article, join-request and comment
 * operation into one call on a shared circleService built by NetworkDefaults. Most methods follow
 * one path: send the request, pass any status other than 200 to throwResponseError, and wrap the
 * non-null body in Result.Success. Any exception on that path goes through the same catch block
 * and comes back as Result.Error, so those callers get a Result instead of a throw. A few list and
 * lookup methods skip this wrapping and return the body directly, so their failures propagate to
 * the caller. The block near the end maps the interface's other names onto these methods, and
 * reportCircle fails without any request.
 */
package com.dalreren.perftest

import com.oplus.community.circle.entity.CircleRequest
import com.oplus.community.circle.entity.Member
import com.oplus.community.circle.repository.CircleService
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.SlimUserInfo
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.CommentDTO
import com.oplus.community.resources.R
import java.net.UnknownHostException

/**
 * Keeps no state besides circleService. Each method makes at most one request, and reportCircle
 * makes none.
 */
internal class DefaultCircleRepository : CommentRepository {

    /**
     * Created once per instance and used by every method. Parameter-builder calls such as
     * createCircle go to it directly, while calls taking plain arguments go through its
     * getCircleService().
     */
    private val circleService = NetworkDefaults.createCircleService(CircleService::class.java)

    /**
     * 检查圈子名字是否重复
     */
    override suspend fun isNameNotDuplicate(name: String): Result<Boolean> {
        return try {
            // Only the name is sent. The Boolean body is returned exactly as the server gives it.
            val response = circleService.isNameNotDuplicate {
                addParams("name", name)
            }
            // If throwResponseError throws, the exception is still inside this try, so the catch
            // below turns a bad status into Result.Error like any other failure.
            if (response.code() != 200) {
                throwResponseError(response.code(), response.message())
            }
            // The !! makes a 200 with no body throw NullPointerException. The catch below logs it
            // and returns Result.Error instead of a Success holding null.
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            // The three type checks are separate ifs, so one exception may pass through more than
            // one of them. Only exceptions that are not a ServerException are logged under the
            // CallServer tag.
            if (e !is ServerException) {
                logError("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is BusinessException) {
                handleUserDeactivatedError(e)
            }
            // Once the handlers above return, the failure always ends as Result.Error carrying the
            // original exception, so callers can still inspect its type.
            Result.Error(e)
        }
    }

    /**
     * 创建圈子
     */
    override suspend fun createCircle(
        name: String,
        cover: String,
        introduction: String,
        isPrivate: Boolean,
        reasons: String?
    ): Result<String> {
        return try {
            val response = circleService.createCircle {
                addParams("name", name)
                addParams("avatar", cover)
                addParams("introduce", introduction)
                // isPrivate true sends type 0 and false sends type 1, so a private circle goes out
                // as 0. Swapping the branches would invert what the server receives.
                addIParams("type", if (isPrivate) 0 else 1)
                // reasons is passed even when null, unlike requestToJoinCircle, which adds
                // applyReason only for a non-null value.
                addParams("applyReason", reasons)
            }
            if (response.code() != 200) {
                throwResponseError(response.code(), response.message())
            }
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            if (e !is ServerException) {
                logError("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is BusinessException) {
                handleUserDeactivatedError(e)
            }
            Result.Error(e)
        }
    }

    /**
     * 分页获取圈子成员列表
     */
    override suspend fun getCircleMembers(
        circleId: Long,
        pageNumber: Int,
        pageSize: Int
    ): CommonListData<Member> {
        // There is no try/catch here, so a network exception reaches the caller. The null keyword
        // is what separates this from queryCircleMembers on the same endpoint. The body is then
        // run through applyPaging with the requested page and size.
        return circleService.getCircleService().getCircleMembers(circleId, null, pageNumber, pageSize).body().applyPaging(pageNumber, pageSize)
    }

    override suspend fun batchQueryUsersById(ids: List<Long>): List<SlimUserInfo> {
        // The ids are sent as one comma-joined string, so [3, 7, 9] becomes "3,7,9". Failures are
        // not caught here.
        return circleService.getCircleService().batchQueryUsersById(ids.joinToString(",")).body()
    }

    /**
     * 按关键字分页查询圈子成员
     */
    override suspend fun queryCircleMembers(
        circleId: Long,
        keyword: String?,
        pageNumber: Int,
        pageSize: Int
    ): CommonListData<Member> {
        // This is the same endpoint as getCircleMembers, with the keyword added. A null keyword
        // makes the request identical to that call.
        val response = circleService.getCircleService().getCircleMembers(circleId, keyword, pageNumber,pageSize)
        return response.body().applyPaging(pageNumber, pageSize)
    }

    /**
     * 置顶文章
     */
    override suspend fun stickyArticle(circleId: Long, articleId: Long): Result<Boolean> {
        return try {
            val response = circleService.stickyArticle {
                // The two ids go out as Long parameters named circleId and tid. unStickyArticle
                // sends the same pair to its own endpoint.
                addLParams("circleId", circleId)
                addLParams("tid", articleId)
            }
            if (response.code() != 200) {
                throwResponseError(response.code(), response.message())
            }
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            if (e !is ServerException) {
                logError("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is BusinessException) {
                handleUserDeactivatedError(e)
            }
            Result.Error(e)
        }
    }

    override suspend fun queryUsers(keyword: String?): CommonListData<SlimUserInfo> {
        // Page 1 and 30 results are fixed, so only the first 30 matches for a keyword can be
        // reached through this method. Exceptions are not caught.
        val response = circleService.getCircleService().queryUsers(keyword, 1, 30)
        return response.body()
    }

    /**
     * 取消置顶文章
     */
    override suspend fun unStickyArticle(circleId: Long, articleId: Long): Result<Boolean> {
        return try {
            val response = circleService.unStickyArticle {
                addLParams("circleId", circleId)
                addLParams("tid", articleId)
            }
            if (response.code() != 200) {
                throwResponseError(response.code(), response.message())
            }
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            if (e !is ServerException) {
                logError("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is BusinessException) {
                handleUserDeactivatedError(e)
            }
            Result.Error(e)
        }
    }

    /**
     * 根据条件查询文章列表
     */
    override suspend fun getCircleList(requestParams: ArticleQueryParams): Result<CommonListData<CircleArticle>> {
        val result: Result<CommonListData<CircleArticle>> = try {
            // A categoryId of -1 selects the endpoint that takes no category argument. Any other
            // value, including 0, is sent as the category filter.
            val response = if(requestParams.categoryId == -1L) {
                circleService.getCircleService().getArticleListForCirclePlazaAll(
                    requestParams.circleId,
                    requestParams.sort,
                    requestParams.page,
                    requestParams.pageSize
                )
            } else {
                circleService.getCircleService().getArticleListForCirclePlaza(
                    requestParams.circleId,
                    requestParams.categoryId,
                    requestParams.sort,
                    requestParams.page,
                    requestParams.pageSize
                )
            }
            if (response.code() != 200) {
                throwResponseError(response.code(), response.message())
            }
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            if (e !is ServerException) {
                logError("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is BusinessException) {
                handleUserDeactivatedError(e)
            }
            Result.Error(e)
        }
        // Both Success and Error results pass through applyPagingResult with the requested page
        // and pageSize. That is why the try is assigned to result instead of being returned
        // directly.
        return result.applyPagingResult(requestParams.page, requestParams.pageSize)
    }

    override suspend fun getCircleInfo(circleId: Long): Result<CircleInfoDTO> {
        return try {
            // circleId is passed as a plain argument rather than through a parameter builder. The
            // error path matches the builder-based calls.
            val response = circleService.getCircleService().getCircleInfo(circleId)
            if (response.code() != 200) {
                throwResponseError(response.code(), response.message())
            }
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            if (e !is ServerException) {
                logError("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is BusinessException) {
                handleUserDeactivatedError(e)
            }
            Result.Error(e)
        }
    }

    /**
     * 查询圈子的加入申请数量 param: circleId -> 圈子ID
     */
    override suspend fun getCircleRequestCount(circleId: Long): Result<Int> {
        return try {
            // The Int body is returned as the count. A 200 without a body becomes Result.Error
            // through the !!, never a zero count.
            val response = circleService.getCircleService().getCircleRequestCount(circleId)
            if (response.code() != 200) {
                throwResponseError(response.code(), response.message())
            }
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            if (e !is ServerException) {
                logError("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is BusinessException) {
                handleUserDeactivatedError(e)
            }
            Result.Error(e)
        }
    }

    /**
     * 申请加入圈子
     */
    override suspend fun requestToJoinCircle(circleId: Long, reason: String?): Result<Boolean> {
        return try {
            val response = circleService.requestToJoinCircle {
                addLParams("id", circleId)
                // applyReason is added only when a reason is given. joinCircle always passes null,
                // so requests made through it never carry one.
                if(reason != null) {
                    addParams("applyReason", reason)
                }
            }
            if (response.code() != 200) {
                throwResponseError(response.code(), response.message())
            }
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            if (e !is ServerException) {
                logError("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is BusinessException) {
                handleUserDeactivatedError(e)
            }
            Result.Error(e)
        }
    }

    override suspend fun getComment(commentId: Long, threadId: Long): Result<CommentDTO> {
        return try {
            // The comment is looked up by its own id together with the thread id. Both are
            // forwarded unchanged.
            val response = circleService.getCircleService().getComment(commentId, threadId)
            if (response.code() != 200) {
                throwResponseError(response.code(), response.message())
            }
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            if (e !is ServerException) {
                logError("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is BusinessException) {
                handleUserDeactivatedError(e)
            }
            Result.Error(e)
        }
    }

    override suspend fun getCommentWithReplies(commentId: Long, replyId: Long, limit: Int): Result<CommentDTO> {
        return try {
            // limit is forwarded as-is alongside replyId. Unlike getReplyList, no paging is
            // applied to this result.
            val response = circleService.getCircleService().getCommentWithReplies(commentId, replyId, limit)
            if (response.code() != 200) {
                throwResponseError(response.code(), response.message())
            }
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            if (e !is ServerException) {
                logError("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is BusinessException) {
                handleUserDeactivatedError(e)
            }
            Result.Error(e)
        }
    }

    override suspend fun getFollowings(userId: Long, pageNumber: Int, pageSize: Int): CommonListData<UserInfo> {
        // The body is returned without a status check, a Result wrapper or paging, so exceptions
        // reach the caller.
        return circleService.getCircleService().getFollowings(userId, pageNumber, pageSize)
            .body()
    }

    override suspend fun getReplyList(
        commentId: Long,
        page: Int,
        limit: Int,
        needFeaturedStick: Boolean,
    ): Result<CommonListData<CommentDTO>> {
        val result: Result<CommonListData<CommentDTO>> = try {
            // needFeaturedStick is forwarded unchanged. page and limit are reused for
            // applyPagingResult at the end, so both describe the page that was actually requested.
            val response = circleService.getCircleService().getReplyList(
                commentId,
                page,
                limit,
                needFeaturedStick
            )
            if (response.code() != 200) {
                throwResponseError(response.code(), response.message())
            }
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            if (e !is ServerException) {
                logError("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is BusinessException) {
                handleUserDeactivatedError(e)
            }
            Result.Error(e)
        }
        return result.applyPagingResult(page, limit)
    }

    override suspend fun getUserRequestList(
        circleId: Long,
        pageNumber: Int
    ): Result<CommonListData<CircleRequest>> {
        val result: Result<CommonListData<CircleRequest>> = try {
            // The page size of 20 is fixed here and again in applyPagingResult below. Changing one
            // without the other would page with a size different from the request.
            val response = circleService.getCircleService().getUserRequestList(
                circleId,
                pageNumber,
                20
            )
            if (response.code() != 200) {
                throwResponseError(response.code(), response.message())
            }
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            if (e !is ServerException) {
                logError("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is BusinessException) {
                handleUserDeactivatedError(e)
            }
            Result.Error(e)
        }
        return result.applyPagingResult(pageNumber, 20)
    }

    /**
     * 查询圈子申请详情
     */
    override suspend fun getUserRequestDetail(applyId: Long): Result<CircleRequest> {
        return try {
            val response = circleService.getCircleService().getUserRequestDetail(applyId)
            if (response.code() != 200) {
                throwResponseError(response.code(), response.message())
            }
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            if (e !is ServerException) {
                logError("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is BusinessException) {
                handleUserDeactivatedError(e)
            }
            Result.Error(e)
        }
    }

    /**
     * 同意或拒绝加入圈子
     */
    override suspend fun handleCircleRequest(
        applyId: Long,
        approveResult: Boolean
    ): Result<Boolean> {
        return try {
            val response = circleService.handleCircleRequest {
                addLParams("id", applyId)
                // approveResult true sends status 1 and false sends status 2. No other status can
                // be sent from here.
                addIParams("status", if(approveResult) 1 else 2)
            }
            if (response.code() != 200) {
                throwResponseError(response.code(), response.message())
            }
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            if (e !is ServerException) {
                logError("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is BusinessException) {
                handleUserDeactivatedError(e)
            }
            Result.Error(e)
        }
    }

    /**
     * 删除圈子帖子下的评论或回复
     */
    override suspend fun removeCommentAndReply(articleId: Long, replyId: Long): Result<Boolean> {
        return try {
            val response = circleService.removeCommentAndReply {
                // articleId goes as tid and replyId as id. Swapping the arguments at a call site
                // would send each value under the other's name.
                addLParams("tid", articleId)
                addLParams("id", replyId)
            }
            if (response.code() != 200) {
                throwResponseError(response.code(), response.message())
            }
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            if (e !is ServerException) {
                logError("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is BusinessException) {
                handleUserDeactivatedError(e)
            }
            // 无法解析主机时改为返回网络连接失败的提示
            if (e is UnknownHostException) {
                // The handler checks above have already run for this exception. Only the returned
                // error changes: callers get a localized network-failure text read through the app
                // context, instead of the exception itself.
                Result.Error(ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed)))
            } else {
                Result.Error(e)
            }
        }
    }

    /**
     * 离开圈子
     */
    override suspend fun leaveFromTheCircle(circleId: Long): Result<Boolean> {
        return try {
            val response = circleService.leaveFromTheCircle {
                addLParams("id", circleId)
            }
            if (response.code() != 200) {
                throwResponseError(response.code(), response.message())
            }
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            if (e !is ServerException) {
                logError("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is BusinessException) {
                handleUserDeactivatedError(e)
            }
            Result.Error(e)
        }
    }

    /**
     * 移除圈子用户
     */
    override suspend fun removeUser(circleId: Long, userId: Long): Result<Boolean> {
        return try {
            val response = circleService.removeUser {
                // userId goes as uid and circleId as id, the same naming both branches of
                // toggleCircleAssistant use.
                addLParams("uid", userId)
                addLParams("id", circleId)
            }
            if (response.code() != 200) {
                throwResponseError(response.code(), response.message())
            }
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            if (e !is ServerException) {
                logError("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is BusinessException) {
                handleUserDeactivatedError(e)
            }
            Result.Error(e)
        }
    }

    /**
     * 修改圈子信息
     */
    override suspend fun changeCircleInfo(
        circleId: Long,
        cover: String?,
        introduce: String?
    ): Result<Boolean> {
        return try {
            val response = circleService.changeCircleInfo {
                addLParams("id", circleId)
                // A null cover leaves avatar out of the request entirely, while introduce is
                // passed even when it is null.
                if (cover != null) {
                    addParams("avatar", cover)
                }
                addParams("introduce", introduce)
            }
            if (response.code() != 200) {
                throwResponseError(response.code(), response.message())
            }
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            if (e !is ServerException) {
                logError("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is BusinessException) {
                handleUserDeactivatedError(e)
            }
            Result.Error(e)
        }
    }

    /**
     * 添加或移除圈子助手
     */
    override suspend fun toggleCircleAssistant(
        circleId: Long,
        userId: Long,
        give: Boolean
    ): Result<Boolean> {
        return try {
            // give only chooses between two endpoints with identical parameters. Both responses
            // then share the same status check and error handling.
            val response = if (give) {
                circleService.giveCircleAssistant {
                    addLParams("uid", userId)
                    addLParams("id", circleId)
                }
            } else {
                circleService.cancelCircleAssistant {
                    addLParams("uid", userId)
                    addLParams("id", circleId)
                }
            }
            if (response.code() != 200) {
                throwResponseError(response.code(), response.message())
            }
            Result.Success(response.body()!!)
        } catch (e: Exception) {
            if (e !is ServerException) {
                logError("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is BusinessException) {
                handleUserDeactivatedError(e)
            }
            Result.Error(e)
        }
    }

    /*
     * The names [CommentRepository] gives the calls above.
     */
    override suspend fun deleteReply(articleId: Long, replyId: Long) = removeCommentAndReply(articleId, replyId)
    /**
     * reasons is non-null on this path, so createCircle always receives a value for applyReason.
     */
    override suspend fun createCircleRequest(name: String, cover: String, introduction: String, isPrivate: Boolean, reasons: String) =
        createCircle(name, cover, introduction, isPrivate, reasons)
    override suspend fun checkCircleName(name: String) = isNameNotDuplicate(name)
    override suspend fun getArticles(requestParams: ArticleQueryParams) = getCircleList(requestParams)
    override suspend fun getCircleRequests(circleId: Long, pageNumber: Int) = getUserRequestList(circleId, pageNumber)
    override suspend fun reviewRequest(applyId: Long, approveResult: Boolean) = handleCircleRequest(applyId, approveResult)
    override suspend fun getMembers(circleId: Long, pageNumber: Int, pageSize: Int) = getCircleMembers(circleId, pageNumber, pageSize)
    /**
     * keyword is non-null on this path, so queryCircleMembers always sends a real keyword. The
     * null case is reached only through getMembers.
     */
    override suspend fun searchMembers(circleId: Long, keyword: String, pageNumber: Int, pageSize: Int) =
        queryCircleMembers(circleId, keyword, pageNumber, pageSize)
    override suspend fun grantPermission(circleId: Long, userId: Long, give: Boolean) = toggleCircleAssistant(circleId, userId, give)
    override suspend fun removeMember(circleId: Long, userId: Long) = removeUser(circleId, userId)
    override suspend fun pinArticle(circleId: Long, articleId: Long) = stickyArticle(circleId, articleId)
    override suspend fun unpinArticle(circleId: Long, articleId: Long) = unStickyArticle(circleId, articleId)
    /**
     * keyword is non-null here, but queryUsers still fixes page 1 and 30 results and does not wrap
     * failures in a Result.
     */
    override suspend fun searchUsers(keyword: String) = queryUsers(keyword)
    override suspend fun getUsersByIds(ids: List<Long>) = batchQueryUsersById(ids)
    /**
     * The null reason means no applyReason parameter is added to the join request.
     */
    override suspend fun joinCircle(circleId: Long) = requestToJoinCircle(circleId, null)
    /**
     * cover is non-null on this path, so the avatar parameter is always sent. Only direct callers
     * of changeCircleInfo can leave it out.
     */
    override suspend fun updateCircleInfo(circleId: Long, cover: String, introduce: String) = changeCircleInfo(circleId, cover, introduce)

    /**
     * The server takes reports of threads, comments, users and messages only, so a circle report
     * fails without a request.
     */
    override suspend fun reportCircle(circleId: Long, reason: String): Result<Boolean> =
        Result.Error(ApiException(message = "Circles cannot be reported"))
}
