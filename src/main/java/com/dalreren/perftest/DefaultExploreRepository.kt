/*
 * Implements the CircleRepository calls used by explore and circle screens: each one sends a
 * single request through a shared service provider and wraps the outcome in a Result. Every method
 * follows the same path. It gets a service or calls the provider directly, invokes one endpoint,
 * passes any non-200 status to ResponseConverter.checkStatusCode, and casts the body to the
 * declared type inside Result.Success. Any Exception raised on that path is caught, logged unless
 * it is a SilentException, offered to the ApiError or AuthException handlers, and returned as
 * Result.Failure; an UnknownHostException is replaced by a NetworkUnavailableException with a
 * localized message. Page-based list methods also pass their Result through applyPagingResult with
 * the request's page and pageSize.
 */
package com.dalreren.perftest

import com.oplus.community.circle.repository.home.ExploreService
import com.oplus.community.common.entity.CircleCategoryDTO
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.resources.R
import java.net.UnknownHostException

/**
 * Apart from the provider field, the class keeps no state between calls, so nothing here requires
 * the methods to be called in a particular order.
 */
class DefaultExploreRepository: CircleRepository {

    /**
     * Created once per repository instance from NetworkDefaults and the ExploreService interface.
     * Most methods ask it for the service via getService(), while the small banner, circle
     * category, rotation and tab methods call request methods on the provider itself.
     */
    private val serviceProvider = ServiceFactory.create(NetworkDefaults, ExploreService::class.java)

    /**
     * lastTid and limit go to getHomeRecList unchanged, so this list is keyed by the last seen id
     * rather than a page number. Unlike the page-based methods, its Result is not passed through
     * applyPagingResult.
     */
    override suspend fun getHomeRecommendListResult(lastTid: Long, limit: Int): Result<ThreadsPage> {
        return try {
            val service = serviceProvider.getService()

            val response = service.getHomeRecList(lastTid, limit)
            // Only exactly 200 skips the check; for example, a 204 and a 404 both reach
            // checkStatusCode with their code and message. If checkStatusCode returns instead of
            // throwing, execution continues to the cast below.
            if (response.code() != 200) {
                ResponseConverter.checkStatusCode(response.code(), response.message())
            }

            // The cast is unchecked against the generic types; a null body, or one of another
            // class, makes the cast throw, and that exception lands in the catch below just like a
            // transport error.
            Result.Success(response.body() as ThreadsPage)
        } catch (e: Exception) {
            // Logging runs first so that every non-silent failure, including those later converted
            // to NetworkUnavailableException, is recorded under the CallServer tag with its
            // original stack trace.
            if (e !is SilentException) {
                AppLog.d("CallServer", null, e)
            }
            // The ApiError and AuthException checks are separate ifs, not else-branches. Their
            // handlers run only for side effects and never choose the returned Result; the
            // exception still reaches the Failure branch below.
            if (e is ApiError) {
                e.handleError()
            }
            if (e is AuthException) {
                e.handleAuthException()
            }
            // A host-resolution failure is reported with a localized app string instead of the raw
            // exception. Only the message is passed, so the original UnknownHostException is not
            // attached to the returned failure.
            if (e is UnknownHostException) {
                Result.Failure(NetworkUnavailableException(BaseApplication.getInstance().getAppString(R.string.error_network_connection_failed)))
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * params.type is sent along with page and pageSize. The value of the whole try/catch
     * expression, success or failure, is then handed to applyPagingResult with the same page and
     * pageSize, so even the NetworkUnavailableException case goes through it.
     */
    override suspend fun getArticleRecommendListResult(params: ThreadsParams): Result<CommonListData<CircleArticle>> {
        return try {
            val service = serviceProvider.getService()
            val response = service.getArticleRecommendList(params.page, params.type, params.pageSize)
            if (response.code() != 200) {
                ResponseConverter.checkStatusCode(response.code(), response.message())
            }

            Result.Success(response.body() as CommonListData<CircleArticle>)
        } catch (e: Exception) {
            if (e !is SilentException) {
                AppLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is AuthException) {
                e.handleAuthException()
            }
            if (e is UnknownHostException) {
                Result.Failure(NetworkUnavailableException(BaseApplication.getInstance().getAppString(R.string.error_network_connection_failed)))
            } else {
                Result.Failure(e)
            }
        }.applyPagingResult(params.page, params.pageSize)

    }

    /**
     * count is the only argument to queryActiveList, and no range check is made here, so zero or
     * negative values reach the endpoint as given.
     */
    override suspend fun queryActiveRankingList(count: Int): Result<List<ExplorePopularDTO>> {
        return try {
            val service = serviceProvider.getService()
            val response = service.queryActiveList(count)
            if (response.code() != 200) {
                ResponseConverter.checkStatusCode(response.code(), response.message())
            }

            Result.Success(response.body() as List<ExplorePopularDTO>)
        } catch (e: Exception) {
            if (e !is SilentException) {
                AppLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is AuthException) {
                e.handleAuthException()
            }
            if (e is UnknownHostException) {
                Result.Failure(NetworkUnavailableException(BaseApplication.getInstance().getAppString(R.string.error_network_connection_failed)))
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * Calls getSmallBannerList directly on the provider without getService(), but checks the
     * status and handles errors the same way as the other methods.
     */
    override suspend fun querySmallBannerList(): Result<List<ExploreSmallBannerDTO>> {
        return try {
            val response = serviceProvider.getSmallBannerList()
            if (response.code() != 200) {
                ResponseConverter.checkStatusCode(response.code(), response.message())
            }

            Result.Success(response.body() as List<ExploreSmallBannerDTO>)
        } catch (e: Exception) {
            if (e !is SilentException) {
                AppLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is AuthException) {
                e.handleAuthException()
            }
            if (e is UnknownHostException) {
                Result.Failure(NetworkUnavailableException(BaseApplication.getInstance().getAppString(R.string.error_network_connection_failed)))
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * Fetches circle categories from the provider directly; a successful body is returned as the
     * server sent it, with no filtering or sorting here.
     */
    override suspend fun getCircleDisplayListResult(): Result<List<CircleCategoryDTO>> {
        return try {
            val response = serviceProvider.getCircleCategories()
            if (response.code() != 200) {
                ResponseConverter.checkStatusCode(response.code(), response.message())
            }

            Result.Success(response.body() as List<CircleCategoryDTO>)
        } catch (e: Exception) {
            if (e !is SilentException) {
                AppLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is AuthException) {
                e.handleAuthException()
            }
            if (e is UnknownHostException) {
                Result.Failure(NetworkUnavailableException(BaseApplication.getInstance().getAppString(R.string.error_network_connection_failed)))
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * Differs from getCircleArticleListResult only in the endpoint it calls. Both send page and
     * pageSize, and both wrap the outcome with applyPagingResult.
     */
    override suspend fun getCircleArticleListResultForRecent(params: CircleArticleParams): Result<CommonListData<CircleArticle>> {
        return try {
            val service = serviceProvider.getService()
            val response = service.getCircleArticleListForRecent(params.page, params.pageSize)
            if (response.code() != 200) {
                ResponseConverter.checkStatusCode(response.code(), response.message())
            }

            Result.Success(response.body() as CommonListData<CircleArticle>)
        } catch (e: Exception) {
            if (e !is SilentException) {
                AppLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is AuthException) {
                e.handleAuthException()
            }
            if (e is UnknownHostException) {
                Result.Failure(NetworkUnavailableException(BaseApplication.getInstance().getAppString(R.string.error_network_connection_failed)))
            } else {
                Result.Failure(e)
            }
        }.applyPagingResult(params.page, params.pageSize)
    }

    /**
     * Uses the same page, pageSize and paging wrap as the recent variant above, but requests
     * getCircleArticleList.
     */
    override suspend fun getCircleArticleListResult(params: CircleArticleParams): Result<CommonListData<CircleArticle>> {
        return try {
            val service = serviceProvider.getService()
            val response = service.getCircleArticleList(params.page, params.pageSize)
            if (response.code() != 200) {
                ResponseConverter.checkStatusCode(response.code(), response.message())
            }

            Result.Success(response.body() as CommonListData<CircleArticle>)
        } catch (e: Exception) {
            if (e !is SilentException) {
                AppLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is AuthException) {
                e.handleAuthException()
            }
            if (e is UnknownHostException) {
                Result.Failure(NetworkUnavailableException(BaseApplication.getInstance().getAppString(R.string.error_network_connection_failed)))
            } else {
                Result.Failure(e)
            }
        }.applyPagingResult(params.page, params.pageSize)
    }

    /**
     * Takes no parameters and returns the recommended circles as CircleInfoDTO, the same type that
     * joinRecommendCircleList accepts as input.
     */
    override suspend fun getRecommendCircleList(): Result<List<CircleInfoDTO>> {
        return try {
            val service = serviceProvider.getService()
            val response = service.getRecommendCircleList()
            if (response.code() != 200) {
                ResponseConverter.checkStatusCode(response.code(), response.message())
            }

            Result.Success(response.body() as List<CircleInfoDTO>)
        } catch (e: Exception) {
            if (e !is SilentException) {
                AppLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is AuthException) {
                e.handleAuthException()
            }
            if (e is UnknownHostException) {
                Result.Failure(NetworkUnavailableException(BaseApplication.getInstance().getAppString(R.string.error_network_connection_failed)))
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * Reads the rotation list from the provider and returns it as ExploreBannerData entries, with
     * the same status check and error mapping as the other methods.
     */
    override suspend fun queryBannerList(): Result<List<ExploreBannerData>> {
        return try {
            val response = serviceProvider.getRotationList()
            if (response.code() != 200) {
                ResponseConverter.checkStatusCode(response.code(), response.message())
            }

            Result.Success(response.body() as List<ExploreBannerData>)
        } catch (e: Exception) {
            if (e !is SilentException) {
                AppLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is AuthException) {
                e.handleAuthException()
            }
            if (e is UnknownHostException) {
                Result.Failure(NetworkUnavailableException(BaseApplication.getInstance().getAppString(R.string.error_network_connection_failed)))
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * The endpoint gets the fixed arguments 1 and 5 on every call, so callers cannot change what
     * is requested, and no applyPagingResult step follows.
     */
    override suspend fun queryTrendingTopicList(): Result<CommonListData<TopicItem>> {
        return try {
            val service = serviceProvider.getService()
            val response = service.queryTrendingTopicTopicList(1, 5)
            if (response.code() != 200) {
                ResponseConverter.checkStatusCode(response.code(), response.message())
            }

            // As in the other methods, the body is cast to the declared result type.
            Result.Success(response.body() as CommonListData<TopicItem>)
        } catch (e: Exception) {
            if (e !is SilentException) {
                AppLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is AuthException) {
                e.handleAuthException()
            }
            if (e is UnknownHostException) {
                Result.Failure(NetworkUnavailableException(BaseApplication.getInstance().getAppString(R.string.error_network_connection_failed)))
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * The circles are reduced to ids by CircleInfoMapper.toIds before sending. An empty list is
     * not rejected here and goes out as whatever toIds produces.
     */
    override suspend fun joinRecommendCircleList(circleList: List<CircleInfoDTO>): Result<String> {
        return try {
            val service = serviceProvider.getService()
            val response = service.joinRecommendCircleList(CircleInfoMapper.toIds(circleList))
            if (response.code() != 200) {
                ResponseConverter.checkStatusCode(response.code(), response.message())
            }

            // The body is returned as the success value after a cast to String; a null or
            // non-String body throws and becomes a Failure through the catch below.
            Result.Success(response.body() as String)
        } catch (e: Exception) {
            if (e !is SilentException) {
                AppLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is AuthException) {
                e.handleAuthException()
            }
            if (e is UnknownHostException) {
                Result.Failure(NetworkUnavailableException(BaseApplication.getInstance().getAppString(R.string.error_network_connection_failed)))
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * Gets the tab list from the provider itself, not through getService(), and returns it as
     * ExploreTabInfo entries.
     */
    override suspend fun queryTabList(): Result<List<ExploreTabInfo>> {
        return try {
            val response = serviceProvider.getTabList()
            if (response.code() != 200) {
                ResponseConverter.checkStatusCode(response.code(), response.message())
            }

            Result.Success(response.body() as List<ExploreTabInfo>)
        } catch (e: Exception) {
            if (e !is SilentException) {
                AppLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is AuthException) {
                e.handleAuthException()
            }
            if (e is UnknownHostException) {
                Result.Failure(NetworkUnavailableException(BaseApplication.getInstance().getAppString(R.string.error_network_connection_failed)))
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * Takes no arguments, so the number of creators in the returned CommonListData is decided by
     * the endpoint. It is not passed through applyPagingResult.
     */
    override suspend fun queryTopCreatorList(): Result<CommonListData<ExplorePopularDTO>> {
        return try {
            val service = serviceProvider.getService()
            val response = service.queryTopCreatorList()
            if (response.code() != 200) {
                ResponseConverter.checkStatusCode(response.code(), response.message())
            }

            Result.Success(response.body() as CommonListData<ExplorePopularDTO>)
        } catch (e: Exception) {
            if (e !is SilentException) {
                AppLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is AuthException) {
                e.handleAuthException()
            }
            if (e is UnknownHostException) {
                Result.Failure(NetworkUnavailableException(BaseApplication.getInstance().getAppString(R.string.error_network_connection_failed)))
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * Sends no data. Like joinRecommendCircleList, it returns the response body cast to String as
     * the success value, and a failed cast is handled by the catch block.
     */
    override suspend fun skipRecommendCircleList(): Result<String> {
        return try {
            val service = serviceProvider.getService()
            val response = service.skipRecommendCircleList()
            if (response.code() != 200) {
                ResponseConverter.checkStatusCode(response.code(), response.message())
            }

            Result.Success(response.body() as String)
        } catch (e: Exception) {
            if (e !is SilentException) {
                AppLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is AuthException) {
                e.handleAuthException()
            }
            if (e is UnknownHostException) {
                Result.Failure(NetworkUnavailableException(BaseApplication.getInstance().getAppString(R.string.error_network_connection_failed)))
            } else {
                Result.Failure(e)
            }
        }
    }
}
