/*
 * Wraps the remote topic API as a TopicRepository that returns a Result from every method. Each
 * per-request method calls one endpoint on a single shared client and treats only code 200 with a
 * non-null body as success. Its errors go through one shared pattern: exceptions other than
 * ExpectedException are logged, and ApiError and BusinessException are handed to their parsers.
 * For the topic-list and search calls, an UnknownHostException is also replaced by a localized
 * network-failure message. The methods ending in List, searchTopic and the article query pass
 * their result through applyPagingResult with the page and limit they requested, while the
 * PagingData topic methods return it untouched.
 */
package com.dalreren.perftest

import com.oplus.community.analytics.AnalyticsHelper
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.resources.R
import com.oplus.community.topic.entity.TopicCategory
import com.oplus.community.topic.repository.TopicService
import java.net.UnknownHostException
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

/**
 * Topic repository over TopicService. Every call turns server and transport errors into
 * Result.Failure rather than letting them escape to the caller.
 */
class DefaultTopicRepository : TopicRepository {
    /**
     * Built once per repository instance from the default network config and shared by every
     * method; the cover/category load and follow/unfollow call it directly, the others go through
     * getTopicService().
     */
    private val topicServiceClient = ServiceFactory.create(
        networkConfig = NetworkDefaults.defaultConfig,
        serviceClass = TopicService::class.java
    )

    // Fetches the topic center config and the topic categories in parallel.
    override suspend fun loadTopicCoverAndCategories(): Result<Pair<TopicCenterConfig, List<TopicCategory>>> =
        withContext(DispatcherProvider.io) {
            // Both async blocks start before either await, so the two requests overlap.
            // supervisorScope does not return until both children finish.
            return@withContext supervisorScope {
                // A null body makes !! throw inside this child; under supervisorScope that failure
                // cancels neither the sibling nor the scope and only resurfaces at await, which is
                // what lets the catch below turn it into a Failure.
                val topicCenterConfigDeferred = async { topicServiceClient.getTopicCenterConfig().body!! }
                val topicCategoriesDeferred =
                    async { topicServiceClient.getTopicCategories().body!! }
                // The awaits run in order: if the config request fails, the categories result is
                // never read, though the scope still waits for that request before returning.
                try {
                    return@supervisorScope Result.Success(
                        topicCenterConfigDeferred.await() to topicCategoriesDeferred.await()
                    )
                } catch (e: Exception) {
                    // Unlike the other methods, this path reports to AnalyticsHelper rather than
                    // CommunityLogger, checks no response code and runs no error parsers.
                    AnalyticsHelper.recordException(e)
                    return@supervisorScope Result.Failure(e)
                }
            }
        }

    /**
     * Articles under one topic; queryParams supplies topic id, page, limit and sort, and the same
     * page and limit are forwarded to applyPagingResult.
     */
    override suspend fun getArticlesPagingDataByTopic(queryParams: TopicRepository.TopicQueryParams): Result<CommonListData<CircleArticle>> {
        val result: Result<CommonListData<CircleArticle>> = try {
            val response: CommonResponseWrapper<CommonListData<CircleArticle>> = topicServiceClient.getTopicService().getArticlesByTopic(
                id = queryParams.topicId,
                page = queryParams.pageNumber,
                limit = queryParams.limit,
                sort_by = queryParams.sortType
            )
            // Only code 200 counts as success; a 200 response whose body is null makes !! throw a
            // NullPointerException, which the catch below turns into a Failure like any other
            // error.
            if (response.code == 200) {
                Result.Success(response.body!!)
            } else {
                // Non-200 codes go to throwServerError with the server's message; anything it
                // throws is caught below.
                response.code.throwServerError(response.message)
            }
        } catch (e: Exception) {
            // Logging comes first and is skipped only for ExpectedException instances.
            if (e !is ExpectedException) {
                CommunityLogger.logError("CallServer", null, e)
            }
            // These checks are separate ifs rather than else-if, so an exception matching both
            // types passes through both parsers; the Failure built afterwards still wraps the
            // original exception.
            if (e is ApiError) {
                parseError(e)
            }
            if (e is BusinessException) {
                parseUserDeactivatedError(e)
            }
            // This method has no UnknownHostException mapping, so a host-resolution failure
            // reaches the caller as the raw exception.
            Result.Failure(e)
        }
        // Called on both outcomes, with the page and limit taken from queryParams.
        return result.applyPagingResult(queryParams.pageNumber, queryParams.limit)
    }

    /**
     * Fixed page size of 20; the same 20 is passed to applyPagingResult below, so the two must
     * change together.
     */
    override suspend fun getRecommendedTopicList(page: Int): Result<CommonListData<TopicItem>> {
        val result: Result<CommonListData<TopicItem>> = try {
            val response: CommonResponseWrapper<CommonListData<TopicItem>> = topicServiceClient.getTopicService().getRecommendedTopics(page = page, limit = 20)
            if (response.code == 200) {
                Result.Success(response.body!!)
            } else {
                response.code.throwServerError(response.message)
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLogger.logError("CallServer", null, e)
            }
            if (e is ApiError) {
                parseError(e)
            }
            if (e is BusinessException) {
                parseUserDeactivatedError(e)
            }
            // A host-resolution failure is replaced by an ErrorInfo carrying the localized
            // network-connection message, read from the application context at the moment of
            // failure, so the caller gets that text instead of the exception.
            if (e is UnknownHostException) {
                Result.Failure(
                    ErrorInfo(
                        AppComponent.instance.context.getString(
                            R.string.error_network_connection_failed
                        )
                    )
                )
            } else {
                Result.Failure(e)
            }
        }
        return result.applyPagingResult(page, 20)
    }

    /**
     * Same endpoint and limit as getFollowingTopicPagingData, but this one post-processes the
     * result with applyPagingResult.
     */
    override suspend fun getFollowingTopicList(page: Int): Result<CommonListData<TopicItem>> {
        val result: Result<CommonListData<TopicItem>> = try {
            val response: CommonResponseWrapper<CommonListData<TopicItem>> = topicServiceClient.getTopicService().getMyFollowedTopics(page = page, limit = 20)
            if (response.code == 200) {
                Result.Success(response.body!!)
            } else {
                response.code.throwServerError(response.message)
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLogger.logError("CallServer", null, e)
            }
            if (e is ApiError) {
                parseError(e)
            }
            if (e is BusinessException) {
                parseUserDeactivatedError(e)
            }
            if (e is UnknownHostException) {
                Result.Failure(
                    ErrorInfo(
                        AppComponent.instance.context.getString(
                            R.string.error_network_connection_failed
                        )
                    )
                )
            } else {
                Result.Failure(e)
            }
        }
        return result.applyPagingResult(page, 20)
    }

    /**
     * Only the id of topicCategory is sent; the result is returned without applyPagingResult.
     */
    override suspend fun getTopicPagingDataByCategory(
        topicCategory: TopicCategory,
        pageNumber: Int
    ): Result<CommonListData<TopicItem>> {
        return try {
            val response: CommonResponseWrapper<CommonListData<TopicItem>> = topicServiceClient.getTopicService().getTopicsUnderCategory(
                page = pageNumber,
                limit = 20,
                categoryId = topicCategory.id
            )
            if (response.code == 200) {
                Result.Success(response.body!!)
            } else {
                response.code.throwServerError(response.message)
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLogger.logError("CallServer", null, e)
            }
            if (e is ApiError) {
                parseError(e)
            }
            if (e is BusinessException) {
                parseUserDeactivatedError(e)
            }
            if (e is UnknownHostException) {
                Result.Failure(
                    ErrorInfo(
                        AppComponent.instance.context.getString(
                            R.string.error_network_connection_failed
                        )
                    )
                )
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * Keyword search over topics, 20 per page; the keyword is sent unchanged and the result goes
     * through applyPagingResult with that page.
     */
    override suspend fun searchTopic(
        keyword: String,
        page: Int
    ): Result<CommonListData<TopicItem>> {
        val result: Result<CommonListData<TopicItem>> = try {
            val response: CommonResponseWrapper<CommonListData<TopicItem>> = topicServiceClient.getTopicService().searchTopic(page = page, limit = 20, keyword = keyword)
            if (response.code == 200) {
                Result.Success(response.body!!)
            } else {
                response.code.throwServerError(response.message)
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLogger.logError("CallServer", null, e)
            }
            if (e is ApiError) {
                parseError(e)
            }
            if (e is BusinessException) {
                parseUserDeactivatedError(e)
            }
            if (e is UnknownHostException) {
                Result.Failure(
                    ErrorInfo(
                        AppComponent.instance.context.getString(
                            R.string.error_network_connection_failed
                        )
                    )
                )
            } else {
                Result.Failure(e)
            }
        }
        return result.applyPagingResult(page, 20)
    }

    /**
     * Returns the followed-topics page as received; no paging post-processing is applied here.
     */
    override suspend fun getFollowingTopicPagingData(pageNumber: Int): Result<CommonListData<TopicItem>> {
        return try {
            val response: CommonResponseWrapper<CommonListData<TopicItem>> = topicServiceClient.getTopicService().getMyFollowedTopics(page = pageNumber, limit = 20)
            if (response.code == 200) {
                Result.Success(response.body!!)
            } else {
                response.code.throwServerError(response.message)
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLogger.logError("CallServer", null, e)
            }
            if (e is ApiError) {
                parseError(e)
            }
            if (e is BusinessException) {
                parseUserDeactivatedError(e)
            }
            if (e is UnknownHostException) {
                Result.Failure(
                    ErrorInfo(
                        AppComponent.instance.context.getString(
                            R.string.error_network_connection_failed
                        )
                    )
                )
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * Recent topics, 20 per page, with the shared error mapping and no paging post-processing.
     */
    override suspend fun getRecentlyTopicPagingData(pageNumber: Int): Result<CommonListData<TopicItem>> {
        return try {
            val response: CommonResponseWrapper<CommonListData<TopicItem>> = topicServiceClient.getTopicService().getRecentlyTopics(page = pageNumber, limit = 20)
            if (response.code == 200) {
                Result.Success(response.body!!)
            } else {
                response.code.throwServerError(response.message)
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLogger.logError("CallServer", null, e)
            }
            if (e is ApiError) {
                parseError(e)
            }
            if (e is BusinessException) {
                parseUserDeactivatedError(e)
            }
            if (e is UnknownHostException) {
                Result.Failure(
                    ErrorInfo(
                        AppComponent.instance.context.getString(
                            R.string.error_network_connection_failed
                        )
                    )
                )
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * Same endpoint as getRecommendedTopicList with identical error mapping, but without
     * applyPagingResult.
     */
    override suspend fun getRecommendTopicPagingData(pageNumber: Int): Result<CommonListData<TopicItem>> {
        return try {
            val response: CommonResponseWrapper<CommonListData<TopicItem>> = topicServiceClient.getTopicService().getRecommendedTopics(page = pageNumber, limit = 20)
            if (response.code == 200) {
                Result.Success(response.body!!)
            } else {
                response.code.throwServerError(response.message)
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLogger.logError("CallServer", null, e)
            }
            if (e is ApiError) {
                parseError(e)
            }
            if (e is BusinessException) {
                parseUserDeactivatedError(e)
            }
            if (e is UnknownHostException) {
                Result.Failure(
                    ErrorInfo(
                        AppComponent.instance.context.getString(
                            R.string.error_network_connection_failed
                        )
                    )
                )
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * The request parameters are built by a lambda that puts the topic id under the key "id".
     */
    override suspend fun followTopic(id: String): Result<Boolean> {
        return try {
            var response: CommonResponseWrapper<Boolean> = topicServiceClient.followTheTopic { put("id", id) }
            // The success path returns from the function directly out of the try; any other code
            // falls through to throwServerError as the value of the try.
            if (response.code == 200) {
                return Result.Success(response.body!!)
            }
            response.code.throwServerError(response.message)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLogger.logError("CallServer", null, e)
            }
            if (e is ApiError) {
                parseError(e)
            }
            if (e is BusinessException) {
                parseUserDeactivatedError(e)
            }
            // Follow failures never get the network-message mapping; an UnknownHostException is
            // wrapped as it is.
            Result.Failure(e)
        }
    }

    /**
     * Mirror of followTopic against the unfollow endpoint, with the same "id" parameter and error
     * handling.
     */
    override suspend fun unfollowTopic(id: String): Result<Boolean> {
        return try {
            var response: CommonResponseWrapper<Boolean> = topicServiceClient.unfollowTheTopic { put("id", id) }
            if (response.code == 200) {
                return Result.Success(response.body!!)
            }
            response.code.throwServerError(response.message)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLogger.logError("CallServer", null, e)
            }
            if (e is ApiError) {
                parseError(e)
            }
            if (e is BusinessException) {
                parseUserDeactivatedError(e)
            }
            Result.Failure(e)
        }
    }

    /**
     * Single topic by id; a missing body on 200 or a non-200 code ends as Failure, with no
     * network-message mapping.
     */
    override suspend fun getTopicDetail(id: String): Result<TopicItem> {
        return try {
            var response: CommonResponseWrapper<TopicItem> =
                topicServiceClient.getTopicService().getTopicDetail(id)
            if (response.code == 200) {
                Result.Success(response.body!!)
            } else {
                response.code.throwServerError(response.message)
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLogger.logError("CallServer", null, e)
            }
            if (e is ApiError) {
                parseError(e)
            }
            if (e is BusinessException) {
                parseUserDeactivatedError(e)
            }
            Result.Failure(e)
        }
    }
}
