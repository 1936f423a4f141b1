package com.dalreren.perftest

import android.net.Uri
import com.oplus.community.model.entity.ocs.ImageResult
import com.oplus.community.model.entity.ocs.VideoResult
import java.io.FileNotFoundException

/**
 * Uploads images and videos to the object store and registers them as attachments.
 */
interface ImageRepository {
    suspend fun uploadAvatar(uri: Uri, callback: suspend (Double) -> Unit): Result<ImageResult>
    suspend fun uploadCircleImage(uri: Uri, callback: suspend (Double) -> Unit): Result<ImageResult>
    suspend fun uploadImage(uri: Uri, callback: suspend (Double) -> Unit = {}): Result<ImageResult>
    suspend fun uploadVideo(uri: Uri, callback: suspend (Double) -> Unit): Result<VideoResult>
    suspend fun createAttachmentsForChat(chatAttachments: ChatAttachments): Result<List<String>>
    suspend fun uploadImageForChatMessage(
        groupId: Long,
        tuid: Long,
        uri: Uri,
        callback: suspend (Double) -> Unit
    ): Result<ImageResult>

    /**
     * Registers the uploaded files; the result holds their attachment ids in order.
     */
    suspend fun createFileAttachments(attachments: Array<out OssAttachment>): Result<List<String>>

    suspend fun getAttachmentIds(attachments: Array<out OssAttachment>): Result<List<String>> =
        createFileAttachments(attachments)
}

/**
 * Uploads an image whose Uri may be missing: a missing one fails the upload.
 */
suspend fun ImageRepository.uploadImage(uri: Uri?, callback: suspend (Double) -> Unit = {}): Result<ImageResult> =
    if (uri == null) Result.Failure(FileNotFoundException("No image to upload")) else uploadImage(uri, callback)

/**
 * Uploads a video whose Uri may be missing: a missing one fails the upload.
 */
suspend fun ImageRepository.uploadVideo(uri: Uri?, callback: suspend (Double) -> Unit): Result<VideoResult> =
    if (uri == null) Result.Failure(FileNotFoundException("No video to upload")) else uploadVideo(uri, callback)
