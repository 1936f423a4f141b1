/*
 * Turns a share Intent into ThreadLoadParams from its action and type string extras and its
 * EXTRA_STREAM data. The single-item path trusts a known MIME type first and otherwise matches the
 * URI text. The multi-item path classifies each URI by its text. Images get ShareInfo code 1,
 * videos get code 2, and anything unmatched gets default params.
 */
package com.dalreren.perftest

import android.content.Intent
import android.net.Uri
import com.oplus.community.model.entity.ShareInfo
import com.oplus.community.model.entity.ThreadLoadParams

object ShareIntentMapper {

    private fun buildImageParams(uri: Uri): ThreadLoadParams {
        return ThreadLoadParams.createDefault().apply {
            setShareInfoList(
                arrayListOf(
                    ShareInfo(1, uri)
                )
            )
        }
    }

    private fun buildVideoParams(uri: Uri): ThreadLoadParams {
        return ThreadLoadParams.createDefault().apply {
            setShareInfoList(
                arrayListOf(
                    ShareInfo(2, uri)
                )
            )
        }
    }

    /**
     * Without a URI there is nothing to share, so default params are returned before the type is
     * checked. Unlisted types such as image/webp fall through to matching the URI text.
     */
    private fun buildParamsForType(type: String?, uri: Uri?): ThreadLoadParams {
        if (uri == null) {
            return ThreadLoadParams.createDefault()
        }
        if (type != null) {
            when (type) {
                "image/jpeg", "image/gif", "image/jpg", "image/png", "image/*" -> return buildImageParams(
                    uri
                )

                "video/mp4", "video/*" -> return buildVideoParams(uri)
            }
        }
        return buildParamsFromUri(uri)
    }

    /**
     * A null or empty list returns create(2) rather than default params. URIs that match neither
     * test are dropped, and if all of them are dropped, default params are returned.
     */
    private fun buildParamsFromUris(uriList: List<Uri>?): ThreadLoadParams {
        if (uriList.isNullOrEmpty()) {
            return ThreadLoadParams.create(2)
        }
        val shareList = ArrayList<ShareInfo>()
        uriList.forEach { uri ->
            val uriStr = uri.toString()
            when {
                isImageUri(uriStr) -> shareList.add(
                    ShareInfo(
                        1,
                        uri
                    )
                )

                isVideoUri(uriStr) -> shareList.add(
                    ShareInfo(
                        2,
                        uri
                    )
                )
            }
        }
        return if (shareList.isNotEmpty()) {
            ThreadLoadParams.createDefault().apply {
                setShareInfoList(shareList)
            }
        } else {
            ThreadLoadParams.createDefault()
        }
    }

    private fun buildParamsFromUri(uri: Uri): ThreadLoadParams {
        val uriStr = uri.toString()
        return when {
            isImageUri(uriStr) -> buildImageParams(uri)
            isVideoUri(uriStr) -> buildVideoParams(uri)
            else -> ThreadLoadParams.createDefault()
        }
    }

    private fun isImageUri(tempUri: String): Boolean = tempUri.contains("images", true)

    private fun isVideoUri(tempUri: String): Boolean = tempUri.contains("video", true)

    /**
     * The action comes from the "action" string extra, not from getAction. Any other action value
     * gives default params.
     */
    fun parseIntent(intent: Intent): ThreadLoadParams {
        return when (intent.getStringExtra("action")) {
            Intent.ACTION_SEND -> {
                val type = intent.getStringExtra("type")
                val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                buildParamsForType(type, uri)
            }

            Intent.ACTION_SEND_MULTIPLE -> {
                buildParamsFromUris(intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM))
            }

            else -> {
                ThreadLoadParams.createDefault()
            }
        }
    }
}
