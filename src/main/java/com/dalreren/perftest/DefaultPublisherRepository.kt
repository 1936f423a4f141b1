/*
 * Wraps each publisher endpoint in the same steps: get the service from the holder, build a
 * request body with PostRequestMapper where one is needed, call the endpoint, and turn the
 * response into a Result. Only a code of 200 becomes Result.Success, carrying the non-null data.
 * Any other code, and any exception thrown inside the try, ends as Result.Failure after logging
 * and the ApiError and BusinessException handlers. The only state shared between methods is
 * serviceProvider. Most methods replace an UnknownHostException with a localized ErrorInfo, but
 * getArticleInfo, getCircleInfo and getCurrentDraftsCount return it unchanged.
 */
package com.dalreren.perftest

import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.publisher.repository.PublisherService
import com.oplus.community.publisher.ui.entry.DraftDetailDTO
import com.oplus.community.publisher.ui.entry.DraftResultDTO
import com.oplus.community.publisher.ui.entry.PrefillContent
import com.oplus.community.resources.R
import java.net.UnknownHostException

/**
 * Every method returns a Result and none rethrows, so callers must check for Failure instead of
 * catching exceptions.
 */
internal class DefaultPublisherRepository : PublisherRepository {

    /**
     * Resolved once, when the repository is built, through ServiceLocator with Network and the
     * PublisherService class. Each method then asks the holder for the service at call time rather
     * than keeping its own reference.
     */
    private val serviceProvider: PublisherServiceHolder =
        ServiceLocator.get(Network, PublisherService::class.java)

    /**
     * Fetches one article; a failure keeps the original exception, including an
     * UnknownHostException.
     */
    override suspend fun getArticleInfo(articleId: Long): Result<CircleArticle> {
        return try {
            // Getting the service sits inside the try, so a failure while obtaining it also
            // becomes Result.Failure rather than escaping the suspend function.
            val service = serviceProvider.getPublisherService()
            val response = service.getArticleInfo(articleId)
            // The match is exact: a 201 takes the else branch just like a 404. A 200 whose data is
            // null makes the !! throw a NullPointerException, which the catch below turns into a
            // Failure.
            if (response.code == 200) {
                Result.Success(response.data!!)
            } else {
                // Turns a non-200 response into an exception
                throwServerError(response.code, response.message)
            }
        } catch (e: Exception) {
            // Exceptions of type ExpectedException skip the debug log under the "CallServer" tag;
            // every other exception is logged before it is handled.
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            // The handler runs for its side effects only, and the same exception is still returned
            // below.
            if (e is ApiError) e.handleError()
            // This check is separate from the ApiError one, so an exception matching both types
            // gets both handlers, ApiError first.
            if (e is BusinessException) {
                e.handleUserDeactivatedError()
            }
            // An exception from throwServerError for a non-200 code comes out here too, e.g. code
            // 500 gives Result.Failure wrapping that exception.
            return Result.Failure(e)
        }
    }

    /**
     * Publishes an article from a body built by buildPublishBody. publishMoment uses the same
     * builder and differs only in the endpoint it calls.
     */
    override suspend fun publishArticle(postParams: PostParams): Result<String> {
        return try {
            val service = serviceProvider.getPublisherService()
            // Mapping runs inside the try, so an exception from the mapper becomes Result.Failure
            // and never reaches the caller.
            val requestBody = PostRequestMapper.buildPublishBody(postParams)
            val response = service.publishArticle(requestBody)
            if (response.code == 200) {
                Result.Success(response.data!!)
            } else {
                throwServerError(response.code, response.message)
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) e.handleError()
            if (e is BusinessException) e.handleUserDeactivatedError()
            // Checked after logging and the two handlers. The caller gets an ErrorInfo with the
            // network-failure string from the app context instead of the UnknownHostException
            // itself.
            if (e is UnknownHostException) {
                return Result.Failure(
                    ErrorInfo(
                        AppComponent.instance.context.getString(R.string.error_network_connection_failed)
                    )
                )
            }
            // Every other exception, including those from throwServerError, is passed back
            // unchanged.
            return Result.Failure(e)
        }
    }

    /**
     * Same flow as publishArticle, including the UnknownHostException mapping, but sent to the
     * moment endpoint.
     */
    override suspend fun publishMoment(postParams: PostParams): Result<String> {
        return try {
            val service = serviceProvider.getPublisherService()
            val requestBody = PostRequestMapper.buildPublishBody(postParams)
            val response = service.publishMoment(requestBody)
            if (response.code == 200) {
                Result.Success(response.data!!)
            } else {
                throwServerError(response.code, response.message)
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) e.handleError()
            if (e is BusinessException) e.handleUserDeactivatedError()
            if (e is UnknownHostException) {
                return Result.Failure(
                    ErrorInfo(
                        AppComponent.instance.context.getString(R.string.error_network_connection_failed)
                    )
                )
            }
            return Result.Failure(e)
        }
    }

    /**
     * Edits an existing article with a body from buildUpdateBody, the builder updateMoment also
     * uses.
     */
    override suspend fun updateArticle(postParams: PostParams): Result<String> {
        return try {
            val service = serviceProvider.getPublisherService()
            val request = PostRequestMapper.buildUpdateBody(postParams)
            val response = service.updateArticle(request)
            if (response.code == 200) {
                Result.Success(response.data!!)
            } else {
                throwServerError(response.code, response.message)
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) e.handleError()
            if (e is BusinessException) e.handleUserDeactivatedError()
            // Same handling as in the publish methods, so an offline edit shows the same localized
            // message.
            if (e is UnknownHostException) {
                return Result.Failure(
                    ErrorInfo(
                        AppComponent.instance.context.getString(R.string.error_network_connection_failed)
                    )
                )
            }
            return Result.Failure(e)
        }
    }

    /**
     * Poll edits use their own builder, buildUpdatePollBody, and the updatePollArticle endpoint.
     */
    override suspend fun updatePoll(postParams: PostParams): Result<String> {
        return try {
            val service = serviceProvider.getPublisherService()
            val request = PostRequestMapper.buildUpdatePollBody(postParams)
            val response = service.updatePollArticle(request)
            if (response.code == 200) {
                Result.Success(response.data!!)
            } else {
                throwServerError(response.code, response.message)
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) e.handleError()
            if (e is BusinessException) e.handleUserDeactivatedError()
            if (e is UnknownHostException) {
                return Result.Failure(
                    ErrorInfo(
                        AppComponent.instance.context.getString(R.string.error_network_connection_failed)
                    )
                )
            }
            return Result.Failure(e)
        }
    }

    /**
     * Poll creation goes through buildPublishPollBody, not the generic publish body.
     */
    override suspend fun publishPoll(postParams: PostParams): Result<String> {
        return try {
            val service = serviceProvider.getPublisherService()
            val request = PostRequestMapper.buildPublishPollBody(postParams)
            val response = service.publishPollArticle(request)
            if (response.code == 200) {
                Result.Success(response.data!!)
            } else {
                throwServerError(response.code, response.message)
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) e.handleError()
            if (e is BusinessException) e.handleUserDeactivatedError()
            if (e is UnknownHostException) {
                return Result.Failure(
                    ErrorInfo(
                        AppComponent.instance.context.getString(R.string.error_network_connection_failed)
                    )
                )
            }
            return Result.Failure(e)
        }
    }

    /**
     * Sends the buildUpdateBody output to the moment endpoint, unlike updateArticle, which uses
     * the article endpoint.
     */
    override suspend fun updateMoment(postParams: PostParams): Result<String> {
        return try {
            val service = serviceProvider.getPublisherService()
            val request = PostRequestMapper.buildUpdateBody(postParams)
            val response = service.updateMoment(request)
            if (response.code == 200) {
                Result.Success(response.data!!)
            } else {
                throwServerError(response.code, response.message)
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) e.handleError()
            if (e is BusinessException) e.handleUserDeactivatedError()
            if (e is UnknownHostException) {
                return Result.Failure(
                    ErrorInfo(
                        AppComponent.instance.context.getString(R.string.error_network_connection_failed)
                    )
                )
            }
            return Result.Failure(e)
        }
    }

    /**
     * Like getArticleInfo, this has no UnknownHostException branch, so a DNS failure reaches the
     * caller as the raw exception.
     */
    override suspend fun getCircleInfo(circleId: Long): Result<CircleInfoDTO> {
        return try {
            val service = serviceProvider.getPublisherService()
            val response = service.getCircleInfo(circleId)
            if (response.code == 200) {
                Result.Success(response.data!!)
            } else {
                throwServerError(response.code, response.message)
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) e.handleError()
            if (e is BusinessException) {
                e.handleUserDeactivatedError()
            }
            return Result.Failure(e)
        }
    }

    /**
     * The count is taken from data!!, so a 200 with no data becomes a Failure and never a count of
     * zero.
     */
    override suspend fun getCurrentDraftsCount(): Result<Int> {
        return try {
            val service = serviceProvider.getPublisherService()
            val response = service.getCurrentDraftsCount()
            if (response.code == 200) {
                Result.Success(response.data!!)
            } else {
                // For example, code 401 goes through throwServerError, then the catch runs the
                // handlers, and the method returns Failure.
                throwServerError(response.code, response.message)
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) e.handleError()
            if (e is BusinessException) {
                e.handleUserDeactivatedError()
            }
            return Result.Failure(e)
        }
    }

    /**
     * Loads one draft by id and maps an UnknownHostException to the localized network message.
     */
    override suspend fun getDraftDetail(id: Long): Result<DraftDetailDTO> {
        return try {
            val service = serviceProvider.getPublisherService()
            val response = service.getDraftDetail(id)
            if (response.code == 200) {
                Result.Success(response.data!!)
            } else {
                throwServerError(response.code, response.message)
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            // Runs before the UnknownHostException check, so the handlers see the exception before
            // any mapping happens.
            if (e is ApiError) e.handleError()
            if (e is BusinessException) e.handleUserDeactivatedError()
            if (e is UnknownHostException) {
                return Result.Failure(
                    ErrorInfo(
                        AppComponent.instance.context.getString(R.string.error_network_connection_failed)
                    )
                )
            }
            return Result.Failure(e)
        }
    }

    /**
     * Fetches content to prefill the editor for the given id, with the same error mapping as
     * getDraftDetail.
     */
    override suspend fun queryPrefillContent(id: Long): Result<PrefillContent> {
        return try {
            val service = serviceProvider.getPublisherService()
            val response = service.queryPrefillContent(id)
            if (response.code == 200) {
                Result.Success(response.data!!)
            } else {
                throwServerError(response.code, response.message)
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) e.handleError()
            if (e is BusinessException) e.handleUserDeactivatedError()
            if (e is UnknownHostException) {
                return Result.Failure(
                    ErrorInfo(
                        AppComponent.instance.context.getString(R.string.error_network_connection_failed)
                    )
                )
            }
            return Result.Failure(e)
        }
    }

    /**
     * The caller's DraftDetailBody is sent as it is, without a PostRequestMapper step. The
     * DraftResultDTO comes from data!!, so a 200 with no data becomes a Failure.
     */
    override suspend fun saveDraftDetail(body: DraftDetailBody): Result<DraftResultDTO> {
        return try {
            val service = serviceProvider.getPublisherService()
            val response = service.saveDraftDetail(body)
            if (response.code == 200) {
                Result.Success(response.data!!)
            } else {
                throwServerError(response.code, response.message)
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) e.handleError()
            if (e is BusinessException) {
                e.handleUserDeactivatedError()
            }
            // Checked last, so a save that fails on host lookup still goes through logging and
            // both handlers before the caller gets the ErrorInfo.
            if (e is UnknownHostException) {
                return Result.Failure(
                    ErrorInfo(
                        AppComponent.instance.context.getString(R.string.error_network_connection_failed)
                    )
                )
            }
            return Result.Failure(e)
        }
    }
}
