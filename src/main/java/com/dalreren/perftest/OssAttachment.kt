package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * Represents an attachment for an OSS resource.
 *
 * @property fileName The name of the file, serialized as "filename".
 * @property fileSize The size of the file, serialized as "filesize".
 * @property type The type of the attachment.
 * @property url The URL of the file.
 * @property width The width of the attachment.
 * @property height The height of the attachment.
 */
data class OssAttachment(
    @SerializedName("filename") val fileName: String,
    @SerializedName("filesize") val fileSize: Long,
    @SerializedName("type") val type: Int,
    @SerializedName("url") val url: String,
    @SerializedName("width") val width: Int,
    @SerializedName("height") val height: Int,
)
