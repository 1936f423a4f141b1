/*
 * Fetches and changes a user's profile articles, favorites and bookmarks through a remote article
 * service. Each method runs its request inside Result.safeApiCall2 and treats any response code
 * other than 200 as a server error before reading the data. List queries take page, limit and uid
 * from SimpleArticleParams, and their result is passed with that page and limit to
 * applyPagingResult. Pin, unpin and bookmark removal send a body holding only the article id.
 */
package com.dalreren.perftest

import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.profile.repository.SimpleArticleService

class DefaultSimpleArticleRepository : SimpleArticleRepository {
    /**
     * Created once per repository and shared by every call: list queries go through its service,
     * while the mutating calls use builder functions whose lambda fills the request body.
     */
    private val serviceProvider = ServiceFactory.create(CircleApi, SimpleArticleService::class.java)

    override suspend fun queryPublishArticleList(simpleArticleParams: SimpleArticleParams): Result<CommonListData<CircleArticle>> = applyPagingResult(
        Result.safeApiCall2 {
            // The page number is sent as the offset parameter, not a computed item offset.
            val response = serviceProvider.service.queryPublishArticleList(offset = simpleArticleParams.page, status = simpleArticleParams.status, size = simpleArticleParams.limit, uid = simpleArticleParams.uid)
            // Only exactly 200 counts as success, so any other 2xx code also ends in
            // throwServerError.
            if (response.code != 200) {
                ResponseConverter.throwServerError(response.code, response.message)
            }
            // A 200 response with null data throws here, inside the safeApiCall2 block.
            response.data!!
        },
        simpleArticleParams.page,
        simpleArticleParams.limit
    )

    override suspend fun unStickyArticleOnProfile(articleId: Long): Result<Boolean> = Result.safeApiCall2 {
        val response = serviceProvider.unStickyArticleOnProfile {
            put("id", articleId)
        }
        if (response.code != 200) {
            ResponseConverter.throwServerError(response.code, response.message)
        }
        response.data!!
    }

    override suspend fun stickyArticleOnProfile(articleId: Long): Result<Boolean> = Result.safeApiCall2 {
        val response = serviceProvider.stickyArticleOnProfile {
            put("id", articleId)
        }
        if (response.code != 200) {
            ResponseConverter.throwServerError(response.code, response.message)
        }
        response.data!!
    }

    override suspend fun removeFromBookmark(tid: Long): Result<Boolean> = Result.safeApiCall2 {
        // The bookmark's tid is sent under the same "id" key that the pin calls use.
        val response = serviceProvider.removeOutBookmark {
            put("id", tid)
        }
        if (response.code != 200) {
            ResponseConverter.throwServerError(response.code, response.message)
        }
        response.data!!
    }

    override suspend fun getFavoriteArticles(simpleArticleParams: SimpleArticleParams): Result<CommonListData<CircleArticle>> = applyPagingResult(
        Result.safeApiCall2 {
            // Unlike the published-article query, no status filter is sent.
            val response = serviceProvider.service.getFavoriteArticles(offset = simpleArticleParams.page, size = simpleArticleParams.limit, uid = simpleArticleParams.uid)
            if (response.code != 200) {
                ResponseConverter.throwServerError(response.code, response.message)
            }
            response.data!!
        },
        simpleArticleParams.page,
        simpleArticleParams.limit
    )

    override suspend fun getUserBookmarkList(simpleArticleParams: SimpleArticleParams): Result<CommonListData<CircleArticle>> = applyPagingResult(
        Result.safeApiCall2 {
            // Arguments are positional (uid, page, limit), so their order must match the service
            // method's parameters.
            val response = serviceProvider.service.getUserBookmarkList(simpleArticleParams.uid, simpleArticleParams.page, simpleArticleParams.limit)
            if (response.code != 200) {
                ResponseConverter.throwServerError(response.code, response.message)
            }
            response.data!!
        },
        simpleArticleParams.page,
        simpleArticleParams.limit
    )
}
