/*
 * Calls the social backend for follow, blacklist, conversation and chat message operations and
 * turns each reply into a Result. Every method takes the same path: send through serviceCaller,
 * accept code 200 with its data as Success, hand any other code to ResponseConverter, and convert
 * caught exceptions through handleApiError or reportApiError. The chat methods first obtain a
 * secret key and a random IV from encryptUtil, send the wrapped key with the request, then pass
 * the result, key and IV to EncryptionHelper. Paged list calls also go through applyPagingResult
 * with the requested page and limit.
 */
package com.dalreren.perftest

import com.oplus.community.resources.R
import com.oplus.community.social.service.SocialService
import java.net.UnknownHostException

/**
 * Implementation of SocialRepository.
 *
 * Chat calls create a key per call, send it wrapped to the server and
 * hand the same key to EncryptionHelper together with the result.
 */
internal class SocialRepositoryImpl(private val encryptUtil: EncryptUtil) : SocialRepository {

    /**
     * Created once per instance from NetworkDefaults.config and shared by every method. The post
     * helpers take a builder block for parameters, while getService() is used for typed calls.
     */
    private val serviceCaller = ServiceFactory.create(NetworkDefaults.config, SocialService::class.java)

    /**
     * Anything thrown inside the try, including a null data field hitting the !! operator, reaches
     * handleApiError and comes back as a Failure.
     */
    override suspend fun followSb(userId: Long): Result<Boolean> {
        return try {
            val response = serviceCaller.postFollow { putLong("uid", userId) }
            if (response.code == 200) {
                Result.Success(response.data!!)
            } else {
                // The non-200 code and message go to ResponseConverter. Any exception it throws is
                // caught just below and becomes a Failure, the same as a network error.
                ResponseConverter.throwServerError(response.code, response.message)
            }
        } catch (e: Exception) {
            handleApiError(e)
        }
    }

    /**
     * Mirrors followSb with the same "uid" parameter, but calls postUnfollow.
     */
    override suspend fun unfollowSb(userId: Long): Result<Boolean> {
        return try {
            val response = serviceCaller.postUnfollow { putLong("uid", userId) }
            if (response.code == 200) {
                Result.Success(response.data!!)
            } else {
                ResponseConverter.throwServerError(response.code, response.message)
            }
        } catch (e: Exception) {
            handleApiError(e)
        }
    }

    /**
     * Returns the server message alongside the result so the caller can show it. The request
     * parameter here is keyed "id", not "uid".
     */
    override suspend fun removeMessageBlacklist(userId: Long): Pair<Result<Boolean>, String> {
        var msg = ""
        val result = try {
            val response = serviceCaller.postRemoveBlacklist { putLong("id", userId) }
            // msg is set only once a reply arrives. If the call itself throws, the pair carries an
            // empty string. On a non-200 code it carries the server's message next to the failure.
            msg = response.message ?: ""
            if (response.code == 200) {
                Result.Success(response.data!!)
            } else {
                ResponseConverter.throwServerError(response.code, response.message)
            }
        } catch (e: Exception) {
            // Blacklist calls keep the original exception, without the network message
            reportApiError(e)
            Result.Failure(e)
        }
        return result to msg
    }

    /**
     * Identifies the conversation by gid, with the same success and failure handling as followSb.
     */
    override suspend fun pinConversation(gid: Long): Result<Boolean> {
        return try {
            val response = serviceCaller.postPinConversation { putLong("gid", gid) }
            if (response.code == 200) {
                Result.Success(response.data!!)
            } else {
                ResponseConverter.throwServerError(response.code, response.message)
            }
        } catch (e: Exception) {
            handleApiError(e)
        }
    }

    override suspend fun fetchChatMsg(direction: Int, gid: Long, size: Int, time: Long): Result<ChatPage> {
        // Key, IV and wrapping all run outside the try, so an exception from them leaves the
        // method instead of becoming a Failure.
        val plain = encryptUtil.getOrCreateSecretKey()
        val iv = encryptUtil.generateRandomBytes()
        val encryptKey = encryptUtil.wrapSecretKey(plain, iv)
        val result = try {
            val response = serviceCaller.getService().fetchChatMsg(direction, gid, size, time, encryptKey)
            if (response.code == 200) {
                Result.Success(response.data!!)
            } else {
                ResponseConverter.throwServerError(response.code, response.message)
            }
        } catch (e: Exception) {
            handleApiError(e)
        }
        // The same plain key and IV that were wrapped for the server go to EncryptionHelper, for
        // failure results as well as successes.
        return EncryptionHelper.encryptTextFields(result, encryptUtil, plain, iv)
    }

    override suspend fun removeChatMsg(ids: LongArray, gid: Long): Result<Boolean> {
        return try {
            // The ids and gid are sent as a request object rather than as builder parameters.
            val request = RemoveChatMsgRequest(gid, ids)
            val response = serviceCaller.getService().removeChatMsg(request)
            if (response.code == 200) {
                Result.Success(response.data!!)
            } else {
                ResponseConverter.throwServerError(response.code, response.message)
            }
        } catch (e: Exception) {
            handleApiError(e)
        }
    }

    /**
     * Mirrors removeMessageBlacklist but calls postAddBlacklist. An UnknownHostException here
     * stays as it is rather than being replaced.
     */
    override suspend fun addMessageBlacklist(userId: Long): Pair<Result<Boolean>, String> {
        var msg = ""
        val result = try {
            val response = serviceCaller.postAddBlacklist { putLong("id", userId) }
            msg = response.message ?: ""
            if (response.code == 200) {
                Result.Success(response.data!!)
            } else {
                ResponseConverter.throwServerError(response.code, response.message)
            }
        } catch (e: Exception) {
            reportApiError(e)
            Result.Failure(e)
        }
        return result to msg
    }

    override suspend fun getMessageList(page: Int, limit: Int, type: Int): Result<CommonListData<SocialMessage>> {
        val result = try {
            val response = serviceCaller.getService().getMessageList(page, limit, type)
            if (response.code == 200) {
                Result.Success(response.data!!)
            } else {
                ResponseConverter.throwServerError(response.code, response.message)
            }
        } catch (e: Exception) {
            handleApiError(e)
        }
        // The result is passed on with the requested values whether it succeeded or failed, for
        // example page 2 and limit 20.
        return applyPagingResult(result, page, limit)
    }

    override suspend fun getSystemMessageList(page: Int, limit: Int): Result<CommonListData<SystemMessage>> {
        val result = try {
            val response = serviceCaller.getService().getSystemMessageList(page, limit)
            if (response.code == 200) {
                Result.Success(response.data!!)
            } else {
                ResponseConverter.throwServerError(response.code, response.message)
            }
        } catch (e: Exception) {
            handleApiError(e)
        }
        return applyPagingResult(result, page, limit)
    }

    override suspend fun getChatConversationList(page: Int, limit: Int): Result<CommonListData<ChatConversation>> {
        val plain = encryptUtil.getOrCreateSecretKey()
        val iv = encryptUtil.generateRandomBytes()
        val encryptKey = encryptUtil.wrapSecretKey(plain, iv)
        val result = try {
            val response = serviceCaller.getService().getChatConversationList(page, limit, encryptKey)
            if (response.code == 200) {
                Result.Success(response.data!!)
            } else {
                ResponseConverter.throwServerError(response.code, response.message)
            }
        } catch (e: Exception) {
            handleApiError(e)
        }
        // Paging is applied first, so encryptOptionFields receives the paged result rather than
        // the raw one.
        val pagingResult = applyPagingResult(result, page, limit)
        return EncryptionHelper.encryptOptionFields(pagingResult, encryptUtil, plain, iv)
    }

    /**
     * Starts a chat with receiverUid, using the same key, IV and wrapped-key flow as fetchChatMsg.
     */
    override suspend fun launchChat(receiverUid: Long): Result<ChatPage> {
        val plain = encryptUtil.getOrCreateSecretKey()
        val iv = encryptUtil.generateRandomBytes()
        val encryptKey = encryptUtil.wrapSecretKey(plain, iv)
        val result = try {
            val response = serviceCaller.getService().launchChat(receiverUid, encryptKey)
            if (response.code == 200) {
                Result.Success(response.data!!)
            } else {
                ResponseConverter.throwServerError(response.code, response.message)
            }
        } catch (e: Exception) {
            handleApiError(e)
        }
        return EncryptionHelper.encryptTextFields(result, encryptUtil, plain, iv)
    }

    /**
     * Mirrors pinConversation but calls postUnpinConversation.
     */
    override suspend fun unpinConversation(gid: Long): Result<Boolean> {
        return try {
            val response = serviceCaller.postUnpinConversation { putLong("gid", gid) }
            if (response.code == 200) {
                Result.Success(response.data!!)
            } else {
                ResponseConverter.throwServerError(response.code, response.message)
            }
        } catch (e: Exception) {
            handleApiError(e)
        }
    }

    override suspend fun postChatMsg(gid: Long, msg: String, preTime: Long?, receiverUid: Long): Result<ChatPage> {
        // Unlike the other chat calls, this one encrypts the message body itself. The single iv0
        // is used for encrypting the text, wrapping the key and the EncryptionHelper pass.
        val iv0 = encryptUtil.generateRandomBytes()
        // Failures while encrypting the message end up as a plain failure
        return try {
            // encrypt returns both the ciphertext and the plain key it used. That key, not one
            // from getOrCreateSecretKey, is what gets wrapped and later handed to
            // EncryptionHelper.
            val (ciphertext, plainKey) = encryptUtil.encrypt(msg, iv0)
            val encryptKey = encryptUtil.wrapSecretKey(plainKey, iv0)
            val result = try {
                val response = serviceCaller.postChatMsg {
                    putLong("gid", gid)
                    putString("msg", ciphertext)
                    // preTime is sent only when it is non-null. Otherwise the parameter is left
                    // out of the request.
                    if (preTime != null) putLong("preTime", preTime)
                    putLong("tuid", receiverUid)
                    putString("key", encryptKey)
                }
                if (response.code == 200) {
                    Result.Success(response.data!!)
                } else {
                    ResponseConverter.throwServerError(response.code, response.message)
                }
            } catch (e: Exception) {
                handleApiError(e)
            }
            // The outer catch turns exceptions from encrypt, wrapSecretKey or EncryptionHelper
            // into a Failure. This path skips reportApiError and the UnknownHostException
            // replacement.
            EncryptionHelper.encryptTextFields(result, encryptUtil, plainKey, iv0)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    override suspend fun postChatImgMsg(gid: Long, attachments: List<Long>, preTime: Long?, receiverUid: Long): Result<ChatPage> {
        val plain = encryptUtil.getOrCreateSecretKey()
        val iv = encryptUtil.generateRandomBytes()
        val encryptKey = encryptUtil.wrapSecretKey(plain, iv)
        // The wrapped key is built before the request object, so it travels in the body along with
        // the attachment ids.
        val request = ChatImageMsgRequest(gid, attachments, preTime, receiverUid, encryptKey)
        val result = try {
            val response = serviceCaller.getService().postChatImageMsg(request)
            if (response.code == 200) {
                Result.Success(response.data!!)
            } else {
                ResponseConverter.throwServerError(response.code, response.message)
            }
        } catch (e: Exception) {
            handleApiError(e)
        }
        return EncryptionHelper.encryptTextFields(result, encryptUtil, plain, iv)
    }

    /**
     * Mirrors pinConversation but calls postRemoveConversation.
     */
    override suspend fun removeConversation(gid: Long): Result<Boolean> {
        return try {
            val response = serviceCaller.postRemoveConversation { putLong("gid", gid) }
            if (response.code == 200) {
                Result.Success(response.data!!)
            } else {
                ResponseConverter.throwServerError(response.code, response.message)
            }
        } catch (e: Exception) {
            handleApiError(e)
        }
    }

    /**
     * The three checks are independent, not else-if. SilentException skips only the logging step,
     * and an exception matching more than one type gets every matching step.
     */
    private fun reportApiError(e: Exception) {
        if (e !is SilentException) {
            Logger.logError("CallServer", null, e)
        }
        if (e is ApiError) {
            handleError(e)
        }
        if (e is AuthException) {
            e.handleAuthException()
        }
    }

    // Unreachable host is reported with the localized network message
    private fun handleApiError(e: Exception): Result<Nothing> {
        reportApiError(e)
        // reportApiError runs first with the original exception, so the log sees the
        // UnknownHostException. Only the returned Failure carries a NetworkUnavailableException,
        // whose message comes from the application context's string resource.
        return if (e is UnknownHostException) {
            val message = AppComponent.instance.context.getString(R.string.error_network_connection_failed)
            Result.Failure(NetworkUnavailableException(message))
        } else {
            Result.Failure(e)
        }
    }

}
