/*
 * Implements ArticleRepository by sending every article, comment, moderation, bookmark,
 * reading-report and advertising call through one shared circle service proxy, and wrapping the
 * answer in Result. Every method except getArticleInfo reads a typed response with code, msg and
 * data. getArticleInfo instead parses a raw JSON string by hand. On a non-200 code, a method calls
 * throwServerError, or getArticleInfo throws ApiError for 401, so the shared catch shape logs the
 * error, runs the handlers and builds the Failure. Most methods also turn UnknownHostException
 * into a NetworkException with a resource message, and the three comment-list methods pass their
 * Result through applyPagingResult.
 */
package com.dalreren.perftest

import com.oplus.community.circle.entity.CampaignDTO
import com.oplus.community.circle.repository.CircleService
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.CommentDTO
import com.oplus.community.resources.R
import java.net.UnknownHostException
import org.json.JSONObject

/**
 * Every method follows one pattern. Any exception becomes Result.Failure and is never rethrown,
 * and a non-200 code never yields Success. ApiError and UserDeactivatedException get their
 * handlers called before the Failure is returned.
 */
class DefaultArticleRepository : ArticleRepository {

    /**
     * Built once per repository instance from NetworkDefaults.defaultScope and shared by every
     * method. Some calls go through the proxy directly with a builder block of named fields.
     * Others first call getCircleService() and pass typed arguments or a body object.
     */
    private val circleServiceProxy =
        NetworkDefaults.defaultScope.createCircleService(CircleService::class.java)

    /**
     * Unlike the other methods, the response arrives as a raw string and is parsed here with
     * JSONObject. Only ApiError gets a handler: UserDeactivatedException is not sent to
     * handleUserDeactivatedError, and UnknownHostException is returned as the Failure cause
     * without being mapped to NetworkException.
     */
    override suspend fun getArticleInfo(articleId: Long): Result<CircleArticle> {

        return try {
            val result = circleServiceProxy.getCircleService().getArticleInfo(articleId)
            val json = JSONObject(result)
            // getInt and getString throw JSONException when a key is absent, so a body missing
            // code, data or msg ends in the catch below as a logged Failure.
            val code = json.getInt("code")
            // data is read as text so the same string can go to JsonParser on success or to
            // parseSpecialError on an error code.
            val data = json.getString("data")
            val msg = json.getString("msg")
            // Example: a body with code 200 yields Success of the parsed CircleArticle. Code 401
            // takes the ApiError branch. Any other code, say 500, yields
            // Failure(ExpectedException(500, msg, parseSpecialError(data))).
            if (code == 200) {
                Result.Success(
                    JsonParser.fromJson(
                        data,
                        CircleArticle::class.java
                    )
                )
            } else {
                // Unauthorized responses are thrown so the catch block handles them
                if (code == 401) {
                    throw ApiError(msg)
                } else {
                    // Other error codes are returned as a value rather than thrown, so they never
                    // reach the catch block: no log line is written and no handler runs for them.
                    Result.Failure(
                        ExpectedException(
                            code,
                            msg!!,
                            parseSpecialError(data)
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // ExpectedException is kept out of the error log. Any other exception, including JSON
            // parsing errors and the 401 ApiError, is logged under the CallServer tag together
            // with the throwable.
            if (e !is ExpectedException) {
                LogUtils.e("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            // The caught exception itself becomes the Failure cause, so callers can tell an
            // ApiError from a parsing error by its type.
            Result.Failure(e)
        }
    }

    /**
     * Sends only the article id under the key id, and returns the Boolean from data unchanged.
     */
    override suspend fun cancelCloseThreads(articleId: Long): Result<Boolean> {
        return try {
            val response = circleServiceProxy.cancelCloseThreads {
                putLong("id", articleId)
            }
            // Relies on throwServerError throwing. If it returned normally, control would fall
            // through to the Success line below.
            if (response.code != 200) {
                throwServerError(response.code, response.msg)
            }
            // A 200 response with null data throws NullPointerException at the !!. The catch logs
            // it and returns Failure(NullPointerException) instead of Success.
            Result.Success(response.data!!)
        } catch (e: Exception) {
            // Exceptions raised by throwServerError are logged only when they are not
            // ExpectedException.
            if (e !is ExpectedException) {
                LogUtils.e("CallServer", null, e)
            }
            // The ApiError and UserDeactivatedException checks are separate ifs, not else-ifs, so
            // handleError always runs before handleUserDeactivatedError if an exception matches
            // both.
            if (e is ApiError) {
                handleError(e)
            }
            if (e is UserDeactivatedException) {
                handleUserDeactivatedError(e)
            }
            // A missing host is reported as a readable network failure
            if (e is UnknownHostException) {
                // The original UnknownHostException is dropped. Only the message string looked up
                // through BaseApp.instance travels in the NetworkException.
                Result.Failure(
                    NetworkException(BaseApp.instance.getResString(R.string.error_network_connection_failed))
                )
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * Calls the endpoint with no parameters or body. UnknownHostException is not mapped here, so
     * callers get it directly as the Failure cause.
     */
    override suspend fun loadArticleAdvertising(): Result<AdvertisingInfo> {
        return try {
            val response = circleServiceProxy.getAdvertisingInfo()
            if (response.code != 200) {
                throwServerError(response.code, response.msg)
            }
            Result.Success(response.data!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                LogUtils.e("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is UserDeactivatedException) {
                handleUserDeactivatedError(e)
            }
            Result.Failure(e)
        }
    }

    /**
     * id and tid go out under keys with those same names. A 200 with null data becomes Failure,
     * and UnknownHostException passes through unmapped, as in loadArticleAdvertising.
     */
    override suspend fun executeVote(
        id: Long,
        tid: Long
    ): Result<List<ResultOption>> {
        return try {
            val response = circleServiceProxy.executeVote {
                putLong("id", id)
                putLong("tid", tid)
            }
            if (response.code != 200) {
                throwServerError(response.code, response.msg)
            }
            Result.Success(response.data!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                LogUtils.e("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is UserDeactivatedException) {
                handleUserDeactivatedError(e)
            }
            Result.Failure(e)
        }

    }

    /**
     * Pairs with showThread: both send the same id-only body and map errors the same way, and
     * differ only in the proxy method they call.
     */
    override suspend fun hideThread(articleId: Long): Result<Boolean> {
        return try {
            val response = circleServiceProxy.hideThread {
                putLong("id", articleId)
            }
            if (response.code != 200) {
                throwServerError(response.code, response.msg)
            }
            Result.Success(response.data!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                LogUtils.e("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is UserDeactivatedException) {
                handleUserDeactivatedError(e)
            }
            if (e is UnknownHostException) {
                Result.Failure(
                    NetworkException(BaseApp.instance.getResString(R.string.error_network_connection_failed))
                )
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * Pairs with bestPickThreads: both send the identical id-only body and differ only in the
     * proxy method they invoke.
     */
    override suspend fun cancelBestPickThreads(articleId: Long): Result<Boolean> {
        return try {
            val response = circleServiceProxy.cancelBestPickThreads {
                putLong("id", articleId)
            }
            if (response.code != 200) {
                throwServerError(response.code, response.msg)
            }
            Result.Success(response.data!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                LogUtils.e("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is UserDeactivatedException) {
                handleUserDeactivatedError(e)
            }
            if (e is UnknownHostException) {
                Result.Failure(
                    NetworkException(BaseApp.instance.getResString(R.string.error_network_connection_failed))
                )
            } else {
                Result.Failure(e)
            }
        }

    }

    /**
     * Only the id field of the AdvertisingInfo is sent, and the rest of the object is ignored.
     * UnknownHostException is not mapped to NetworkException here.
     */
    override suspend fun markAsNotInterested(articleAdvertising: AdvertisingInfo): Result<Boolean> {
        return try {
            val response = circleServiceProxy.markAdvertisingAsNotInterested {
                putLong("id", articleAdvertising.id)
            }
            if (response.code != 200) {
                throwServerError(response.code, response.msg)
            }
            Result.Success(response.data!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                LogUtils.e("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is UserDeactivatedException) {
                handleUserDeactivatedError(e)
            }
            Result.Failure(e)
        }
    }

    /**
     * The result type is nullable, so a 200 answer with null data comes back as Success(null).
     * An article without a campaign is an ordinary answer, not a Failure.
     */
    override suspend fun getCampaignStatusForArticle(
        tid: Long,
        campaignType: Int
    ): Result<CampaignDTO?> {
        return try {
            val response = circleServiceProxy.getCircleService().getCampaignStatusForArticle(tid, campaignType)
            if (response.code != 200) {
                throwServerError(response.code, response.msg)
            }
            Result.Success(response.data)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                LogUtils.e("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is UserDeactivatedException) {
                handleUserDeactivatedError(e)
            }
            if (e is UnknownHostException) {
                Result.Failure(
                    NetworkException(BaseApp.instance.getResString(R.string.error_network_connection_failed))
                )
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * Unlike campaign status, a null TranslateData from the server turns into Failure, not
     * Success(null).
     */
    override suspend fun getTranslateDataForThreadDetails(threadsId: Long): Result<TranslateData> {
        return try {
            val response = circleServiceProxy.getCircleService().getTranslateDataForThreadDetails(threadsId)
            if (response.code != 200) {
                throwServerError(response.code, response.msg)
            }
            // With null data on a 200, the !! throws here, so the Failure carries a
            // NullPointerException and is logged under CallServer, because that exception is not
            // an ExpectedException.
            Result.Success(response.data!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                LogUtils.e("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is UserDeactivatedException) {
                handleUserDeactivatedError(e)
            }
            if (e is UnknownHostException) {
                Result.Failure(
                    NetworkException(BaseApp.instance.getResString(R.string.error_network_connection_failed))
                )
            } else {
                Result.Failure(e)
            }
        }
    }


    override suspend fun bestPickThreads(articleId: Long): Result<Boolean> {

        return try {
            val response = circleServiceProxy.bestPickThreads {
                putLong("id", articleId)
            }
            if (response.code != 200) {
                throwServerError(response.code, response.msg)
            }
            Result.Success(response.data!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                LogUtils.e("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is UserDeactivatedException) {
                handleUserDeactivatedError(e)
            }
            if (e is UnknownHostException) {
                Result.Failure(
                    NetworkException(BaseApp.instance.getResString(R.string.error_network_connection_failed))
                )
            } else {
                Result.Failure(e)
            }
        }

    }

    /**
     * Uses the same body shape as reportStartReading and checkHasBrowsingTask: action fixed at
     * 2000 and the article id under contentId rather than id.
     */
    override suspend fun reportFinishReading(articleId: Long): Result<Boolean> {
        return try {
            val response = circleServiceProxy.reportFinishReading {
                putInt("action", 2000)
                putLong("contentId", articleId)
            }
            if (response.code != 200) {
                throwServerError(response.code, response.msg)
            }
            Result.Success(response.data!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                LogUtils.e("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is UserDeactivatedException) {
                handleUserDeactivatedError(e)
            }
            if (e is UnknownHostException) {
                Result.Failure(
                    NetworkException(BaseApp.instance.getResString(R.string.error_network_connection_failed))
                )
            } else {
                Result.Failure(e)
            }
        }

    }

    /**
     * Only this list forwards params.withReplies. The earliest and latest lists send just the
     * article id, page and pageSize.
     */
    override suspend fun getCommentListForHot(params: CommentRequest): Result<CommentPage<CommentDTO>> {
        // The value of the try expression is stored rather than returned, so the paging step below
        // runs on Success and Failure alike.
        val result: Result<CommentPage<CommentDTO>> = try {
            val response = circleServiceProxy.getCircleService().getCommentListForHot(
                params.articleId,
                params.page,
                params.pageSize,
                params.withReplies
            )
            if (response.code != 200) {
                throwServerError(response.code, response.msg)
            }
            Result.Success(response.data!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                LogUtils.e("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is UserDeactivatedException) {
                handleUserDeactivatedError(e)
            }
            if (e is UnknownHostException) {
                Result.Failure(
                    NetworkException(BaseApp.instance.getResString(R.string.error_network_connection_failed))
                )
            } else {
                Result.Failure(e)
            }
        }
        // Runs after the catch, so a mapped NetworkException or any other Failure also passes
        // through applyPagingResult with the request's page and pageSize.
        return result.applyPagingResult(params.page, params.pageSize)

    }

    /**
     * Both endpoints get the same action and contentId body and are read the same way, so
     * switching between them does not change what callers receive.
     */
    override suspend fun checkHasBrowsingTask(articleId: Long): Result<ArticleInfo> {
        return try {
            // The V2 endpoint is used only when the environment is domestic and the regionTracker
            // toggle is enabled. Because && short-circuits, the toggle is read only in the
            // domestic case. Both checks run on every call, so a toggle change takes effect on the
            // next call.
            val response = if (Constants.HELPER.isDomesticEnvironment() && FeatureToggles.regionTracker.isEnabled()) {
                circleServiceProxy.checkHasBrowsingTaskV2 {
                    putInt("action", 2000)
                    putLong("contentId", articleId)
                }
            } else {
                circleServiceProxy.checkHasBrowsingTask {
                    putInt("action", 2000)
                    putLong("contentId", articleId)
                }
            }
            if (response.code != 200) {
                throwServerError(response.code, response.msg)
            }
            Result.Success(response.data!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                LogUtils.e("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is UserDeactivatedException) {
                handleUserDeactivatedError(e)
            }
            if (e is UnknownHostException) {
                Result.Failure(
                    NetworkException(BaseApp.instance.getResString(R.string.error_network_connection_failed))
                )
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * Like markAsNotInterested, this sends only articleAdvertising.id, and UnknownHostException is
     * passed through unmapped.
     */
    override suspend fun markHaveViewed(articleAdvertising: AdvertisingInfo): Result<Boolean> {
        return try {
            val response = circleServiceProxy.markAdvertisingHaveViewed {
                putLong("id", articleAdvertising.id)
            }
            if (response.code != 200) {
                throwServerError(response.code, response.msg)
            }
            Result.Success(response.data!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                LogUtils.e("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is UserDeactivatedException) {
                handleUserDeactivatedError(e)
            }
            Result.Failure(e)
        }
    }

    override suspend fun reportStartReading(articleId: Long): Result<Boolean> {
        return try {
            val response = circleServiceProxy.reportStartReading {
                putInt("action", 2000)
                putLong("contentId", articleId)
            }
            if (response.code != 200) {
                throwServerError(response.code, response.msg)
            }
            Result.Success(response.data!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                LogUtils.e("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is UserDeactivatedException) {
                handleUserDeactivatedError(e)
            }
            if (e is UnknownHostException) {
                Result.Failure(
                    NetworkException(BaseApp.instance.getResString(R.string.error_network_connection_failed))
                )
            } else {
                Result.Failure(e)
            }
        }
    }

    override suspend fun showThread(articleId: Long): Result<Boolean> {
        return try {
            val response = circleServiceProxy.showThread {
                putLong("id", articleId)
            }
            if (response.code != 200) {
                throwServerError(response.code, response.msg)
            }
            Result.Success(response.data!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                LogUtils.e("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is UserDeactivatedException) {
                handleUserDeactivatedError(e)
            }
            if (e is UnknownHostException) {
                Result.Failure(
                    NetworkException(BaseApp.instance.getResString(R.string.error_network_connection_failed))
                )
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * The request body comes from params.toEditCommentBody(), and the Long in data is returned
     * unchanged. A 200 without data ends as Failure(NullPointerException).
     */
    override suspend fun editCommentOnArticle(params: CreateThreadParams): Result<Long> {
        return try {
            val response = circleServiceProxy.getCircleService().editCommentOnArticle(
                params.toEditCommentBody()
            )
            if (response.code != 200) {
                throwServerError(response.code, response.msg)
            }
            Result.Success(response.data!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                LogUtils.e("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is UserDeactivatedException) {
                handleUserDeactivatedError(e)
            }
            if (e is UnknownHostException) {
                Result.Failure(
                    NetworkException(BaseApp.instance.getResString(R.string.error_network_connection_failed))
                )
            } else {
                Result.Failure(e)
            }
        }
    }

    override suspend fun setInBookmark(tid: Long, willIn: Boolean): Result<Boolean> {
        return try {
            // willIn picks the endpoint: true calls addIntoBookmark and false calls
            // removeOutBookmark, both with tid under the key id. The two branches share the single
            // response check below, and UnknownHostException is not mapped in this method.
            val response = if (willIn) {
                circleServiceProxy.addIntoBookmark {
                    putLong("id", tid)
                }
            } else {
                circleServiceProxy.removeOutBookmark {
                    putLong("id", tid)
                }
            }
            if (response.code != 200) {
                throwServerError(response.code, response.msg)
            }
            Result.Success(response.data!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                LogUtils.e("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is UserDeactivatedException) {
                handleUserDeactivatedError(e)
            }
            Result.Failure(e)
        }
    }

    override suspend fun viewArticle(articleId: Long): Result<Boolean> {
        return try {
            // Uses the id key, not the action and contentId body of the reading reports.
            val response = circleServiceProxy.viewArticle {
                putLong("id", articleId)
            }
            if (response.code != 200) {
                throwServerError(response.code, response.msg)
            }
            Result.Success(response.data!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                LogUtils.e("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is UserDeactivatedException) {
                handleUserDeactivatedError(e)
            }
            if (e is UnknownHostException) {
                Result.Failure(
                    NetworkException(BaseApp.instance.getResString(R.string.error_network_connection_failed))
                )
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * The body is built with params.toCommentBody(). The Long in data becomes the Success value,
     * and a 200 with null data becomes Failure.
     */
    override suspend fun commentOnArticle(params: CreateArticleParams): Result<Long> {
        return try {
            val response = circleServiceProxy.getCircleService().commentOnArticle(
                params.toCommentBody()
            )
            if (response.code != 200) {
                throwServerError(response.code, response.msg)
            }
            Result.Success(response.data!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                LogUtils.e("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is UserDeactivatedException) {
                handleUserDeactivatedError(e)
            }
            if (e is UnknownHostException) {
                Result.Failure(
                    NetworkException(BaseApp.instance.getResString(R.string.error_network_connection_failed))
                )
            } else {
                Result.Failure(e)
            }
        }
    }

    /**
     * Same flow as getCommentListForHot without withReplies, and paging is again applied after the
     * catch.
     */
    override suspend fun getCommentListForEarliest(params: CommentRequest): Result<CommentPage<CommentDTO>> {
        val result: Result<CommentPage<CommentDTO>> = try {
            val response = circleServiceProxy.getCircleService().getCommentListForEarliest(
                params.articleId,
                params.page,
                params.pageSize
            )
            if (response.code != 200) {
                throwServerError(response.code, response.msg)
            }
            Result.Success(response.data!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                LogUtils.e("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is UserDeactivatedException) {
                handleUserDeactivatedError(e)
            }
            if (e is UnknownHostException) {
                Result.Failure(
                    NetworkException(BaseApp.instance.getResString(R.string.error_network_connection_failed))
                )
            } else {
                Result.Failure(e)
            }
        }
        return result.applyPagingResult(params.page, params.pageSize)
    }

    /**
     * Pairs with cancelCloseThreads: both send an identical id-only body and map errors
     * identically, and differ only in the endpoint.
     */
    override suspend fun closeThreads(articleId: Long): Result<Boolean> {
        return try {
            val response = circleServiceProxy.closeThreads {
                putLong("id", articleId)
            }
            if (response.code != 200) {
                throwServerError(response.code, response.msg)
            }
            Result.Success(response.data!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                LogUtils.e("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is UserDeactivatedException) {
                handleUserDeactivatedError(e)
            }
            if (e is UnknownHostException) {
                Result.Failure(
                    NetworkException(BaseApp.instance.getResString(R.string.error_network_connection_failed))
                )
            } else {
                Result.Failure(e)
            }
        }
    }

    override suspend fun moveThreads(body: MoveThreadsRequest): Result<Boolean> {
        return try {
            // The MoveThreadsRequest is sent unchanged as the body. No field of it is read or
            // checked in this method.
            val response = circleServiceProxy.getCircleService().moveThreads(body)
            if (response.code != 200) {
                throwServerError(response.code, response.msg)
            }
            Result.Success(response.data!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                LogUtils.e("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is UserDeactivatedException) {
                handleUserDeactivatedError(e)
            }
            if (e is UnknownHostException) {
                Result.Failure(
                    NetworkException(BaseApp.instance.getResString(R.string.error_network_connection_failed))
                )
            } else {
                Result.Failure(e)
            }
        }
    }

    override suspend fun getCommentListForLatest(params: CommentRequest): Result<CommentPage<CommentDTO>> {
        val result: Result<CommentPage<CommentDTO>> = try {
            val response = circleServiceProxy.getCircleService().getCommentListForLatest(
                params.articleId,
                params.page,
                params.pageSize
            )
            if (response.code != 200) {
                throwServerError(response.code, response.msg)
            }
            Result.Success(response.data!!)
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                LogUtils.e("CallServer", null, e)
            }
            if (e is ApiError) {
                handleError(e)
            }
            if (e is UserDeactivatedException) {
                handleUserDeactivatedError(e)
            }
            if (e is UnknownHostException) {
                Result.Failure(
                    NetworkException(BaseApp.instance.getResString(R.string.error_network_connection_failed))
                )
            } else {
                Result.Failure(e)
            }
        }
        // As in the other list methods, paging is applied even to a Failure, using the page and
        // pageSize the request asked for.
        return result.applyPagingResult(params.page, params.pageSize)

    }
}
