/*
 * Uploads images and videos, picked by content URI, to S3-style storage and registers attachments
 * through ImageService. Each upload first resolves a name or extension and a ContentType for the
 * URI in resolveMediaInfo. It then asks the service for a presigned entry through signOss, or
 * chatImageSignOss for chat, and sends the file to that presigned URL in uploadFileToS3Bucket.
 * Finally it builds an ImageResult or VideoResult from the entry and the uploaded byte count.
 * Service calls share one error path: log, report to onBusinessFailure, then map to a failure.
 */
package com.dalreren.perftest

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import com.oplus.community.data.ocs.api.ImageService
import com.oplus.community.model.entity.ocs.ImageResult
import com.oplus.community.model.entity.ocs.VideoResult
import com.oplus.community.resources.R
import kotlinx.coroutines.coroutineScope

class DefaultImageRepository(private val context: Context, private val imageService: ImageService) : ImageRepository {

    private companion object

    /**
     * Picks which fallback extension ("jpeg" or "mp4") and which MIME type resolveMediaInfo uses.
     */
    private enum class MediaType { Image, Video }

    /**
     * Looks up an extension in the platform MIME map from type/subtype only, so parameters such as
     * charset play no part; a null type or an unknown MIME yields default. Example: image/png
     * gives "png", while null with default "jpeg" gives "jpeg".
     */
    private fun resolveExtension(mediaType: ContentType?, default: String): String {
        return mediaType?.let { contentType: ContentType ->
            val type = "${contentType.type}/${contentType.subtype}"
            MimeTypeMap.getSingleton().getExtensionFromMimeType(type)
        } ?: default
    }

    /**
     * Strips one leading dot, asks the MIME map about the remaining text and parses the answer
     * with parseOrNull; a null extension, no mapping or an unparseable MIME all fall back to
     * default. Example: ".mp4" becomes "mp4", which maps to video/mp4.
     */
    private fun resolveMimeType(extension: String?, default: ContentType): ContentType {
        return extension?.removePrefix(".")?.let {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)?.let { mimeType -> ContentType.parseOrNull(mimeType) }
        } ?: default
    }

    /**
     * 解析媒体名称以及内容类型
     */
    private fun resolveMediaInfo(uri: Uri, type: MediaType): Pair<String, ContentType> {
        // The URI's own media type takes priority; the defaults below apply only when it is null
        // or cannot be mapped.
        val mediaType: ContentType? = getMediaType(uri)
        val defaultExtension = when (type) {
            MediaType.Image -> "jpeg"
            MediaType.Video -> "mp4"
        }
        val defaultMIME: ContentType = when (type) {
            MediaType.Image -> ContentType.parse("image/jpeg")
            MediaType.Video -> ContentType.parse("video/mp4")
        }
        // The first element is the display name's extension when the URI has one, and a MIME-derived
        // extension only when it does not. signOss later sends it with "." prepended.
        val extension = getUriDisplayName(uri) ?: resolveExtension(mediaType, defaultExtension)
        // A known media type is used as is. Only when it is null does the first element go through
        // resolveMimeType, ending at image/jpeg or video/mp4 if no mapping is found.
        return extension to (mediaType ?: resolveMimeType(extension, defaultMIME))
    }

    /**
     * Avatar, circle and thread image uploads differ only in the business string passed on to
     * signOss.
     */
    override suspend fun uploadAvatar(uri: Uri, callback: suspend (Double) -> Unit): Result<ImageResult> {
        return uploadImageToS3("avatar", uri, resolveMediaInfo(uri, MediaType.Image), callback)
    }

    override suspend fun uploadCircleImage(uri: Uri, callback: suspend (Double) -> Unit): Result<ImageResult> {
        return uploadImageToS3("circle", uri, resolveMediaInfo(uri, MediaType.Image), callback)
    }

    override suspend fun uploadImage(uri: Uri, callback: suspend (Double) -> Unit): Result<ImageResult> {
        return uploadImageToS3("thread", uri, resolveMediaInfo(uri, MediaType.Image), callback)
    }

    /**
     * Videos are signed with type "video" and fall back to mp4 and video/mp4 when the URI gives no
     * type.
     */
    override suspend fun uploadVideo(uri: Uri, callback: suspend (Double) -> Unit): Result<VideoResult> {
        return uploadVideoToS3("thread", uri, resolveMediaInfo(uri, MediaType.Video), callback)
    }

    /**
     * Any exception raised while the try runs is logged, passed to onBusinessFailure and converted
     * by mapFailure; every service call in this class closes with the same three steps.
     */
    override suspend fun createAttachmentsForChat(chatAttachments: ChatAttachments): Result<List<String>> {
        return try {
            val response = imageService.createAttachmentsForChat(chatAttachments)
            response.bizSuccess { Result.Success(response.body()!!) }
        } catch (e: Exception) {
            logException(e)
            onBusinessFailure(e)
            e.mapFailure()
        }
    }

    /**
     * C端会话文件附件上传
     */
    override suspend fun uploadImageForChatMessage(
        groupId: Long,
        tuid: Long,
        uri: Uri,
        callback: suspend (Double) -> Unit
    ): Result<ImageResult> {
        // Follows the same steps as uploadImageToS3, except that signing goes through the chat
        // endpoint keyed by groupId and tuid.
        val mediaInfo = resolveMediaInfo(uri, MediaType.Image)
        val ossAwsResult = chatImageSignOss(groupId, tuid, arrayOf(mediaInfo))
        // A failed sign result and a successful but empty list both leave ossAws null.
        val ossAws = ossAwsResult.dataOrNull?.firstOrNull()
        // With no entry, a sign failure is returned as is, while a success with an empty list
        // becomes a RequestError carrying the localized upload-error hint.
        return ossAws?.let {
            uploadFileToS3Bucket(uri, mediaInfo.second, ossAws.presignUrl, callback)
                .map {
                    val presignedUri = Uri.parse(ossAws.presignUrl)
                    val size = queryImageSize(uri, component().application().baseContext)
                    val url = ossAws.cdnUrl ?: ("https://" + presignedUri.host + presignedUri.path)
                    // it is the byte count returned by uploadFileToS3Bucket.
                    ImageResult(url, ossAws.fileName, it, size.width, size.height)
                }
        } ?: ossAwsResult as? Result.Failure
            ?: RequestError(message = component().getString(R.string.attachment_upload_error_hint)).asFailure()
    }

    /** 附件上传专用获取S3预签名地址 */
    suspend fun chatImageSignOss(
        groupId: Long, tuid: Long, extensionsAndMediaTypes: Array<out Pair<String, ContentType>>
    ): Result<List<OssAws>> {
        // require sits outside the try, so an empty array throws IllegalArgumentException instead
        // of becoming a failure result.
        require(extensionsAndMediaTypes.isNotEmpty()) { "'extensionsAndMediaTypes' must not empty!" }
        // Each pair becomes one request with business "chat" and type "image". fileName is the
        // first element with "." prepended, so ("png", image/png) gives ".png".
        val request = extensionsAndMediaTypes.map { (ext, mt) ->
            OssPresignRequest(business = "chat", type = "image", fileName = ".$ext", mediaType = mt.toString())
        }
        return try {
            // The group and user ids travel in the same map body as the presign list.
            val requestBody = hashMapOf("gid" to groupId, "tuid" to tuid, "ocsPresignList" to request)
            val response = imageService.requestMessageOssParams(requestBody)
            response.bizSuccess { Result.Success(response.body()!!) }
        } catch (e: Exception) {
            logException(e)
            onBusinessFailure(e)
            e.mapFailure()
        }
    }

    override suspend fun createFileAttachments(attachments: Array<out OssAttachment>): Result<List<String>> {
        return try {
            // coroutineScope rethrows any exception from the service call, so it reaches the catch
            // below.
            val response = coroutineScope {
                imageService.createAttachment(attachments.toList())
            }
            response.bizSuccess { Result.Success(response.body()!!) }
        } catch (e: Exception) {
            logException(e)
            onBusinessFailure(e)
            e.mapFailure()
        }
    }

    /**
     * 向OCS申请上传文件到S3的OSS地址
     *
     * @param business 图片所属业务
     * @param type 文件类型（图片还是视频）
     * @param extensionsAndMediaTypes 后缀和与之对应的minetype
     * @return [OssAws]
     */
    suspend fun signOss(
        business: String, type: String, extensionsAndMediaTypes: Array<out Pair<String, ContentType>>
    ): Result<List<OssAws>> {
        // As in chatImageSignOss, an empty array throws from require before the try.
        require(extensionsAndMediaTypes.isNotEmpty()) { "'extensionsAndMediaTypes' must not empty!" }
        val request = extensionsAndMediaTypes.map { (ext, mt) ->
            OssPresignRequest(business = business, type = type, fileName = ".$ext", mediaType = mt.toString())
        }
        return try {
            val response = imageService.requestOssParams(request)
            response.bizSuccess { Result.Success(response.body()!!) }
        } catch (e: Exception) {
            logException(e)
            onBusinessFailure(e)
            e.mapFailure()
        }
    }

    /**
     * 上传文件到S3 Bucket
     *
     * @param fileUri 文件地址
     * @param contentType 文件的 mime type
     * @param presignedUrl OCS预签名的URL
     * @param callback 上传进度回调
     * @return [Result.Success] 返回文件的字节长度
     */
    suspend fun uploadFileToS3Bucket(
        fileUri: Uri, contentType: ContentType, presignedUrl: String, callback: (suspend (Double) -> Unit)?
    ): Result<Long> =
        try {
            val resolver = context.applicationContext.contentResolver
            // The body receives the same callback that is fired with 0.0 just below.
            val body =
                ProgressRequestBody(resolver, fileUri, contentType, callback)     // create RequestBody instance from file
            // Reports 0.0 before the request is sent.
            callback?.invoke(0.0)
            val response = imageService.uploadFileToAwsS3(presignedUrl, body)
            // On a successful response the byte count comes from body.contentLength(); if that
            // throws, it becomes a RequestError with the exception as cause. A non-successful
            // response becomes a RequestError with the HTTP code and message.
            if (response.isSuccessful) {
                runCatching { Result.Success(body.contentLength()) }
                    .getOrElse { RequestError(cause = it).asFailure() }
            } else {
                RequestError(response.code(), response.message()).asFailure()
            }
        } catch (e: Exception) {
            // Exceptions here become failures through asFailure without logging or
            // onBusinessFailure, unlike the signing calls.
            e.asFailure()
        }

    /**
     * 上传图片到S3 Bucket
     *
     * @param business 图片所属业务（例如：avatar等）
     * @param uri 文件地址
     * @param mediaInfo 文件名和文件类型
     * @param callback 上传进度回调
     * @return [ImageResult]
     */
    suspend fun uploadImageToS3(
        business: String, uri: Uri, mediaInfo: Pair<String, ContentType>, callback: suspend (Double) -> Unit
    ): Result<ImageResult> {
        // The image is signed with type "image" and the given business; for example, uploadAvatar
        // passes "avatar".
        val ossAwsResult = signOss(business, "image", arrayOf(mediaInfo))
        val ossAws = ossAwsResult.dataOrNull?.firstOrNull()
        return ossAws?.let {
            uploadFileToS3Bucket(uri, mediaInfo.second, ossAws.presignUrl, callback).map {
                val presignedUri = Uri.parse(ossAws.presignUrl)
                // Width and height come from queryImageSize on the URI, queried only after the
                // upload has succeeded.
                val size = queryImageSize(uri, component().application().baseContext)
                val url = ossAws.cdnUrl ?: ("https://" + presignedUri.host + presignedUri.path)
                ImageResult(url, ossAws.fileName, it, size.width, size.height)
            }
        } ?: ossAwsResult as? Result.Failure
            ?: RequestError(message = component().getString(
                R.string.attachment_upload_error_hint)).asFailure()
    }

    /**
     * 上传视频至OSS。
     *
     * @param business 所属业务
     * @param uri uri
     * @param mediaInfo mediaInfo
     * @param callback callback
     * @return [Result]
     */
    suspend fun uploadVideoToS3(
        business: String, uri: Uri, mediaInfo: Pair<String, ContentType>, callback: suspend (Double) -> Unit
    ): Result<VideoResult> {
        val ossAwsResult = signOss(business, "video", arrayOf(mediaInfo))
        val ossAws = ossAwsResult.dataOrNull?.firstOrNull()
        return ossAws?.let {
            uploadFileToS3Bucket(uri, mediaInfo.second, ossAws.presignUrl, callback).map {
                val presignedUri = Uri.parse(ossAws.presignUrl)
                // Unlike the image paths, the video URL never uses cdnUrl; it is built from the
                // presigned URL's host and path.
                val url = "https://" + presignedUri.host + presignedUri.path
                // The byte count from the upload is passed as the third argument.
                VideoResult(url, ossAws.fileName, it)
            }
        } ?: ossAwsResult as? Result.Failure
            ?: RequestError(message = component().getString(
                R.string.attachment_upload_error_hint)).asFailure()
    }

}

/**
 * The helpers above in the call form this repository uses.
 */
private fun getMediaType(uri: Uri): ContentType? = uri.getMediaType()

/**
 * Returns the URI's whole display name, which resolveMediaInfo uses as the first pair element when
 * it is not null.
 */
private fun getUriDisplayName(uri: Uri): String? = uri.displayName

/**
 * Delegates to the Uri extension; both image upload paths read width and height from its result.
 */
private fun queryImageSize(uri: Uri, context: Context) = uri.queryImageSize(context)
