package com.oplus.community.data.ocs.api

import com.dalreren.perftest.ChatAttachments
import com.dalreren.perftest.HttpResponse
import com.dalreren.perftest.OssAttachment
import com.dalreren.perftest.OssAws
import com.dalreren.perftest.OssPresignRequest
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * Media upload: the object storage service signs an upload (a presigned URL per file), the app
 * puts the file to that URL, then registers the uploaded files as attachments.
 */
interface ImageService {

    /**
     * Presigned upload URLs, one per request, in the same order.
     */
    @POST("/ocs/api/presign/v1/batch")
    suspend fun requestOssParams(@Body request: List<OssPresignRequest>): HttpResponse<List<OssAws>>

    /**
     * Presigned upload URLs for a chat message: the body carries "gid", "tuid" and
     * "ocsPresignList".
     */
    @POST("/ocs/api/presign/v1/message")
    suspend fun requestMessageOssParams(@Body body: HashMap<String, Any>): HttpResponse<List<OssAws>>

    /**
     * Puts the file [body] to the presigned [url].
     */
    @PUT
    suspend fun uploadFileToAwsS3(@Url url: String, @Body body: RequestBody): Response<Unit>

    /**
     * Registers uploaded files as attachments; the answer is their ids.
     */
    @POST("/ocs/api/attachment/v1/create")
    suspend fun createAttachment(@Body attachments: List<OssAttachment>): HttpResponse<List<String>>

    @POST("/ocs/api/attachment/v1/chat")
    suspend fun createAttachmentsForChat(@Body chatAttachments: ChatAttachments): HttpResponse<List<String>>
}
