/*
 * Turns the community's common actions into suspend calls that return a Result: following users,
 * liking articles and comments, pinning, featuring, verifying and hiding comments, blocking,
 * reporting, and fetching report types, translations and AI-assist references. Each method builds
 * its request, calls it through the shared service caller and tests the status code. Any failure
 * then goes through one shared catch sequence: logging, error handlers, and mapping to
 * Result.Error. The only state is the service field, set once when the repository is built and
 * used by every method, so the calls need no particular order. removeArticle skips the status test
 * and the catch sequence and hands the raw body back to its caller.
 */
package com.dalreren.perftest

import com.oplus.community.common.entity.BlockBody
import com.oplus.community.common.entity.CommentAiAssistReferenceDTO
import com.oplus.community.data.retrofit.CommonService
import com.oplus.community.resources.R
import java.net.UnknownHostException

/**
 * Repository for the community's common actions. Every Result method below works the same way.
 * It returns Success only for an HTTP 200 with a body. A non-200 status or an exception becomes
 * Result.Error, so callers check the result rather than catch. removeArticle is the one member
 * that does not follow this.
 */
class DefaultCommonRepository : CommonRepository {
    /**
     * Built once per repository instance from NetworkDefaults and the CommonService interface.
     * Calls reach the server in two ways: a method name on this caller plus a lambda that puts
     * named fields, or commonService() with typed arguments.
     */
    private val service: CommonServiceCaller = ServiceFactory.create(NetworkDefaults, CommonService::class.java)
    /**
     * The user id goes into the request under the key "uid". The response body is the Boolean the
     * server returns, wrapped in Success.
     */
    override suspend fun followSb(userId: Long): Result<Boolean> {
        return try {
            val resp = (service.followSb {
                putLong("uid", userId)
            })
            // The test is for exactly 200, not for any 2xx. A 201 or 204 therefore takes the else
            // branch and ends as Result.Error, just as a 404 or 500 does.
            if (resp.code() == 200) {
                // If a 200 response has a null body, `!!` throws NullPointerException here. The
                // catch below turns it into Result.Error, so Success never holds null.
                Result.Success(resp.body()!!)
            } else {
                // throwServerError receives the status code and message and may throw its own
                // exception. If it returns normally, the ApiException on the next line still
                // forces this branch into the catch, so a non-200 response can never fall through
                // as a value.
                throwServerError(resp.code(), resp.message())
                throw ApiException()
            }
        } catch (e: Exception) {
            // Exceptions of type ExpectedException are not logged. All others go to CommunityLog.d
            // under the tag "CallServer", with the exception attached.
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            // These checks are separate ifs, not an else-if chain. An exception that is both an
            // ApiError and a BusinessException gets both handlers, in this order. If a handler
            // throws, that exception leaves the method instead of becoming Result.Error.
            if (e is ApiError) {
                e.handleError()
            }
            // handleUserDeactivatedError runs only for BusinessException. It runs before the
            // Result is built, and its return value is not used.
            if (e is BusinessException) {
                e.handleUserDeactivatedError()
            }
            // A failed host lookup becomes an ErrorInfo holding the localized connection-failed
            // text instead of the raw exception. The text is read through
            // AppComponent.instance.context, so this path needs that instance when the error
            // happens.
            if (e is UnknownHostException) {
                val info = ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed))
                Result.Error(info)
            } else {
                // Every other exception, including the ApiException thrown for a non-200 status,
                // is passed to Result.Error unchanged. The caller can still inspect its type.
                Result.Error(e)
            }
        }
    }

    /**
     * Same request shape as followSb, with the user id under "uid". Only the service method
     * differs.
     */
    override suspend fun unfollowSb(userId: Long): Result<Boolean> {
        return try {
            val resp = (service.unfollowSb {
                putLong("uid", userId)
            })
            if (resp.code() == 200) {
                Result.Success(resp.body()!!)
            } else {
                throwServerError(resp.code(), resp.message())
                throw ApiException()
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is BusinessException) {
                e.handleUserDeactivatedError()
            }
            if (e is UnknownHostException) {
                val info = ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed))
                Result.Error(info)
            } else {
                Result.Error(e)
            }
        }
    }

    /**
     * The BlockBody is passed whole to commonService().blockContent. Nothing is added or checked
     * here, so its fields reach the service as the caller set them.
     */
    override suspend fun blockContent(blockBody: BlockBody): Result<Boolean> {
        return try {
            val resp = service.commonService().blockContent(blockBody)
            if (resp.code() == 200) {
                Result.Success(resp.body()!!)
            } else {
                throwServerError(resp.code(), resp.message())
                throw ApiException()
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is BusinessException) {
                e.handleUserDeactivatedError()
            }
            if (e is UnknownHostException) {
                val info = ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed))
                Result.Error(info)
            } else {
                Result.Error(e)
            }
        }
    }

    /**
     * Sends the comment id as "id" and the thread id as "tid". Both are required Longs, with no
     * null case.
     */
    override suspend fun unlikeComment(id: Long, tid: Long): Result<Boolean> {
        return try {
            val resp = (service.unlikeComment {
                putLong("id", id)
                putLong("tid", tid)
            })
            if (resp.code() == 200) {
                Result.Success(resp.body()!!)
            } else {
                throwServerError(resp.code(), resp.message())
                throw ApiException()
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is BusinessException) {
                e.handleUserDeactivatedError()
            }
            if (e is UnknownHostException) {
                val info = ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed))
                Result.Error(info)
            } else {
                Result.Error(e)
            }
        }
    }

    /**
     * articleId goes under "tid" and commentId under "id". removeVerifyForComment uses the same
     * two keys.
     */
    override suspend fun verifyForComment(articleId: Long, commentId: Long): Result<Boolean> {
        return try {
            val resp = (service.verifyForComment {
                putLong("tid", articleId)
                putLong("id", commentId)
            })

            if (resp.code() == 200) {
                Result.Success(resp.body()!!)
            } else {
                throwServerError(resp.code(), resp.message())
                throw ApiException()
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is BusinessException) {
                e.handleUserDeactivatedError()
            }
            if (e is UnknownHostException) {
                val info = ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed))
                Result.Error(info)
            } else {
                Result.Error(e)
            }
        }
    }

    /**
     * state is sent as an Int under the key "status". commentId is sent under "commentId", not
     * "id" as in the other comment calls. state is not range-checked here, so any Int reaches the
     * server.
     */
    override suspend fun feedbackHelpfulForAiAssist(
        commentId: Long,
        state: Int
    ): Result<Boolean> {
        return try {
            val resp = (service.feedbackHelpfulForAiAssist {
                putLong("commentId", commentId)
                putInt("status", state)
            })

            if (resp.code() == 200) {
                Result.Success(resp.body()!!)
            } else {
                throwServerError(resp.code(), resp.message())
                throw ApiException()
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is BusinessException) {
                e.handleUserDeactivatedError()
            }
            if (e is UnknownHostException) {
                val info = ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed))
                Result.Error(info)
            } else {
                Result.Error(e)
            }
        }
    }

    /**
     * Mirrors verifyForComment field for field ("tid" for the article, "id" for the comment). A
     * Success holds the server's Boolean.
     */
    override suspend fun removeVerifyForComment(
        articleId: Long,
        commentId: Long
    ): Result<Boolean> {
        return try {
            val resp = (service.removeVerifyForComment {
                putLong("tid", articleId)
                putLong("id", commentId)
            })

            if (resp.code() == 200) {
                Result.Success(resp.body()!!)
            } else {
                throwServerError(resp.code(), resp.message())
                throw ApiException()
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is BusinessException) {
                e.handleUserDeactivatedError()
            }
            if (e is UnknownHostException) {
                val info = ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed))
                Result.Error(info)
            } else {
                Result.Error(e)
            }
        }
    }

    /**
     * Calls the service method unStickComment. The comment id is put as "id" and the article id as
     * "tid", the same keys stickyComment uses.
     */
    override suspend fun unStickyComment(articleId: Long, commentId: Long): Result<Boolean> {
        return try {
            val resp = (service.unStickComment {
                putLong("id", commentId)
                putLong("tid", articleId)
            })

            if (resp.code() == 200) {
                Result.Success(resp.body()!!)
            } else {
                throwServerError(resp.code(), resp.message())
                throw ApiException()
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is BusinessException) {
                e.handleUserDeactivatedError()
            }
            if (e is UnknownHostException) {
                val info = ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed))
                Result.Error(info)
            } else {
                Result.Error(e)
            }
        }
    }

    /**
     * The id list is passed as is: an empty list is not short-circuited and still makes a request.
     * A Success holds the server's list of CommentAiAssistReferenceDTO.
     */
    override suspend fun getAiAssistReferences(ids: List<Long>): Result<List<CommentAiAssistReferenceDTO>> {
        return try {
            val resp = service.commonService().getAiAssistReferences(ids)
            if (resp.code() == 200) {
                Result.Success(resp.body()!!)
            } else {
                throwServerError(resp.code(), resp.message())
                throw ApiException()
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is BusinessException) {
                e.handleUserDeactivatedError()
            }
            if (e is UnknownHostException) {
                val info =
                    ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed))
                Result.Error(info)
            } else {
                Result.Error(e)
            }
        }
    }

    /**
     * Takes no arguments. A 200 with a null body still becomes Result.Error through the `!!`
     * below.
     */
    override suspend fun getReportTypes(): Result<List<ReportType>> {
        return try {
            // commonService().getReportTypes() takes no arguments and sends no fields.
            val resp = service.commonService().getReportTypes()
            if (resp.code() == 200) {
                Result.Success(resp.body()!!)
            } else {
                throwServerError(resp.code(), resp.message())
                throw ApiException()
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is BusinessException) {
                e.handleUserDeactivatedError()
            }
            if (e is UnknownHostException) {
                val info = ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed))
                Result.Error(info)
            } else {
                Result.Error(e)
            }
        }
    }

    /**
     * tid and commentId go to commonService() as positional arguments, not named fields. Swapping
     * them at a call site would not be caught, because both are Long.
     */
    override suspend fun getTranslateDataForComment(
        tid: Long,
        commentId: Long
    ): Result<TranslateData> {
        return try {
            val resp = service.commonService().getTranslateDataForComment(tid, commentId)
            if (resp.code() == 200) {
                Result.Success(resp.body()!!)
            } else {
                throwServerError(resp.code(), resp.message())
                throw ApiException()
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is BusinessException) {
                e.handleUserDeactivatedError()
            }
            if (e is UnknownHostException) {
                val info = ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed))
                Result.Error(info)
            } else {
                Result.Error(e)
            }
        }
    }

    /**
     * Counterpart of unStickyComment, with the same keys. Pinning and unpinning the same comment
     * therefore send identical fields to different service methods.
     */
    override suspend fun stickyComment(articleId: Long, commentId: Long): Result<Boolean> {
        return try {
            val resp = (service.stickComment {
                putLong("id", commentId)
                putLong("tid", articleId)
            })

            if (resp.code() == 200) {
                Result.Success(resp.body()!!)
            } else {
                throwServerError(resp.code(), resp.message())
                throw ApiException()
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is BusinessException) {
                e.handleUserDeactivatedError()
            }
            if (e is UnknownHostException) {
                val info = ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed))
                Result.Error(info)
            } else {
                Result.Error(e)
            }
        }
    }

    /**
     * Here "id" carries the article id. In the comment calls "id" is the comment and "tid" is the
     * article.
     */
    override suspend fun unlikeArticle(articleId: Long): Result<Boolean> {
        return try {
            val resp = (service.unlikeArticle {
                putLong("id", articleId)
            })
            if (resp.code() == 200) {
                Result.Success(resp.body()!!)
            } else {
                throwServerError(resp.code(), resp.message())
                throw ApiException()
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is BusinessException) {
                e.handleUserDeactivatedError()
            }
            if (e is UnknownHostException) {
                val info = ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed))
                Result.Error(info)
            } else {
                Result.Error(e)
            }
        }
    }

    /**
     * Sends four fields. The article id goes as "tid" and the comment id as "id", as in the other
     * comment calls.
     */
    override suspend fun featureForComment(
        articleId: Long,
        commentId: Long,
        parentCid: Long?,
        contentType: Int
    ): Result<Boolean> {
        return try {
            val resp = (service.featureForComment {
                putLong("tid", articleId)
                putLong("id", commentId)
                // parentCid is the only nullable field in this file. It goes through
                // putNullableLong, while the other ids go through putLong.
                putNullableLong("parentCid", parentCid)
                // The contentType parameter is sent under the key "commentType".
                // removeFeatureForComment does the same.
                putInt("commentType", contentType)
            })

            if (resp.code() == 200) {
                Result.Success(resp.body()!!)
            } else {
                throwServerError(resp.code(), resp.message())
                throw ApiException()
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is BusinessException) {
                e.handleUserDeactivatedError()
            }
            if (e is UnknownHostException) {
                val info = ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed))
                Result.Error(info)
            } else {
                Result.Error(e)
            }
        }
    }

    /**
     * Returns the server's Boolean for the report. reasonId is typically one of the ids from
     * getReportTypes, but nothing here checks that.
     */
    override suspend fun submitReport(
        contentType: Int,
        targetId: Long,
        reasonId: Long,
        description: String
    ): Result<Boolean> {
        return try {
            // The ReportRequest takes its arguments in the order contentType, targetId, reasonId,
            // description. It is built inside the try, so a failure while building it also ends as
            // Result.Error. description is passed through even when empty.
            val request = ReportRequest(contentType, targetId, reasonId, description)
            val resp = service.commonService().submitReport(request)
            if (resp.code() == 200) {
                Result.Success(resp.body()!!)
            } else {
                throwServerError(resp.code(), resp.message())
                throw ApiException()
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is BusinessException) {
                e.handleUserDeactivatedError()
            }
            if (e is UnknownHostException) {
                val info = ErrorInfo(
                    AppComponent.instance.context.getString(R.string.error_network_connection_failed)
                )
                Result.Error(info)
            } else {
                Result.Error(e)
            }
        }

    }

    /**
     * threadId is sent as "tid" and commentId as "id". This is the same pairing the other comment
     * calls use with their articleId parameters.
     */
    override suspend fun hideComment(threadId: Long, commentId: Long): Result<Boolean> {
        return try {
            val resp = (service.hideComment {
                putLong("tid", threadId)
                putLong("id", commentId)
            })

            if (resp.code() == 200) {
                Result.Success(resp.body()!!)
            } else {
                throwServerError(resp.code(), resp.message())
                throw ApiException()
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is BusinessException) {
                e.handleUserDeactivatedError()
            }
            if (e is UnknownHostException) {
                val info = ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed))
                Result.Error(info)
            } else {
                Result.Error(e)
            }
        }
    }

    /**
     * Unlike the other members, this returns Boolean? with no try and no status test. Exceptions
     * from the call reach the caller, which must handle them itself.
     */
    override suspend fun removeArticle(circleId: Long, articleId: Long): Boolean? {
        val result = service.removeArticle {
            // Only articleId is put into the request, under "id".
            putLong("id", articleId)
        }
        // The body is returned whatever the status code. A null result can mean a non-200 response
        // or an empty body, and the caller cannot tell which.
        return result.body()
    }

    /**
     * Counterpart of unlikeComment with the same keys ("id" for the comment, "tid" for the
     * thread). The same catch sequence maps its failures.
     */
    override suspend fun likeComment(id: Long, tid: Long): Result<Boolean> {
        return try {
            val resp = (service.likeComment {
                putLong("id", id)
                putLong("tid", tid)
            })

            if (resp.code() == 200) {
                Result.Success(resp.body()!!)
            } else {
                throwServerError(resp.code(), resp.message())
                throw ApiException()
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is BusinessException) {
                e.handleUserDeactivatedError()
            }
            if (e is UnknownHostException) {
                val info = ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed))
                Result.Error(info)
            } else {
                Result.Error(e)
            }
        }
    }

    /**
     * Undoes featureForComment with the same four fields. parentCid goes through putNullableLong,
     * and contentType is sent as "commentType".
     */
    override suspend fun removeFeatureForComment(
        articleId: Long,
        commentId: Long,
        parentCid: Long?,
        contentType: Int
    ): Result<Boolean> {
        return try {
            val resp = (service.removeFeatureForComment {
                putLong("tid", articleId)
                putLong("id", commentId)
                putNullableLong("parentCid", parentCid)
                putInt("commentType", contentType)
            })

            if (resp.code() == 200) {
                Result.Success(resp.body()!!)
            } else {
                throwServerError(resp.code(), resp.message())
                throw ApiException()
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is BusinessException) {
                e.handleUserDeactivatedError()
            }
            if (e is UnknownHostException) {
                val info = ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed))
                Result.Error(info)
            } else {
                Result.Error(e)
            }
        }
    }

    /**
     * Counterpart of unlikeArticle, with the article id under "id". A 200 with a Boolean body
     * becomes Success, and any other outcome becomes Result.Error through the shared catch.
     */
    override suspend fun likeArticle(articleId: Long): Result<Boolean> {
        return try {
            val resp = (service.likeArticle {
                putLong("id", articleId)
            })
            if (resp.code() == 200) {
                Result.Success(resp.body()!!)
            } else {
                throwServerError(resp.code(), resp.message())
                throw ApiException()
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) {
                CommunityLog.d("CallServer", null, e)
            }
            if (e is ApiError) {
                e.handleError()
            }
            if (e is BusinessException) {
                e.handleUserDeactivatedError()
            }
            if (e is UnknownHostException) {
                val info = ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed))
                Result.Error(info)
            } else {
                Result.Error(e)
            }
        }
    }

}
