/*
 * Chooses which transcoded video variant to play based on what the device's decoders can handle.
 * selectTranscodeInfo drops variants beyond decoder limits, keys the rest by numeric resolution
 * and picks 1080 or the best nearby height. fitsWithinDecoder checks a variant against the largest
 * width and height that decoders report for its MIME type. Those limits come from scanning
 * MediaCodecList and are stored through MimeResolutionCache. When no limits are found, the variant
 * is checked against Media3's maximum H.264 frame size instead.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import com.oplus.community.model.entity.TranscodeInfo

@SuppressLint("UnsafeOptInUsageError")
fun List<TranscodeInfo>.selectTranscodeInfo(): TranscodeInfo? {
    // Read once per call, and used only when no per-MIME limits are found.
    val decoderMaxSize = MediaCodecUtil.maxH264DecodableFrameSize()
    return mapNotNull { info ->
        if (!info.fitsWithinDecoder(decoderMaxSize)) {
            return@mapNotNull null
        }
        // Entries whose resolution is not an integer are dropped. If two entries share a height,
        // toMap keeps the later one.
        info.resolution.toIntOrNull()?.let { height -> height to info }
    }.toMap().let { map ->
        when {
            map.containsKey(1080) -> map[1080]
            else -> {
                // Prefer the largest height below 1080, otherwise the smallest available one
                val target = map.keys.filter { it < 1080 }.maxOrNull() ?: map.keys.minOrNull()
                target?.let { map[it] }
            }
        }
    }
}

fun TranscodeInfo.fitsWithinDecoder(decoderMaxSize: Int): Boolean {
    val maxResolution = findMaxResolution(resolveMimeType())
    // Found limits take priority: a 1920x1088 maximum accepts 1920x1080 but rejects 2560x1440.
    // Otherwise width*height must not exceed decoderMaxSize, and -1 lets every size through.
    return maxResolution?.let { (maxWidth, maxHeight) ->
        width <= maxWidth && height <= maxHeight
    } ?: (decoderMaxSize == -1 || decoderMaxSize >= width * height)
}

private fun TranscodeInfo.resolveMimeType(): String {
    // A missing or unrecognized codec name resolves to AVC. For example, "HEVC_main" resolves to
    // HEVC and "vp9" to AVC.
    val codec = codecName?.lowercase()
    return when {
        codec == null -> MediaFormat.MIMETYPE_VIDEO_AVC
        codec.contains("h264") || codec.contains("avc") -> MediaFormat.MIMETYPE_VIDEO_AVC
        codec.contains("h265") || codec.contains("hevc") -> MediaFormat.MIMETYPE_VIDEO_HEVC
        else -> MediaFormat.MIMETYPE_VIDEO_AVC
    }
}

private fun findMaxResolution(mimeType: String): Pair<Int, Int>? {
    if (MimeResolutionCache.containsMimeType(mimeType)) {
        return MimeResolutionCache.getResolution(mimeType)
    }
    var result: Pair<Int, Int>? = null
    try {
        var maxWidth = 0
        var maxHeight = 0
        // Width and height maxima are taken separately across decoders, so the pair may combine
        // limits from different codecs.
        for (codecInfo in getAllCodecInfos()) {
            if (!codecInfo.isEncoder && codecInfo.supportedTypes.contains(mimeType)) {
                // A decoder whose capability query throws is skipped, and the scan continues.
                try {
                    queryMaxSize(codecInfo, mimeType)?.let { (width, height) ->
                        if (width > maxWidth) maxWidth = width
                        if (height > maxHeight) maxHeight = height
                    }
                } catch (e: Exception) {
                }
            }
        }
        // If no decoder reported a positive size, result stays null, and the caller falls back to
        // the frame-size check.
        if (maxWidth > 0 && maxHeight > 0) {
            result = maxWidth to maxHeight
        }
    } catch (e: Exception) {
    }
    // Only AVC and HEVC results are cached
    if (mimeType == MediaFormat.MIMETYPE_VIDEO_AVC || mimeType == MediaFormat.MIMETYPE_VIDEO_HEVC) {
        MimeResolutionCache.putResolution(mimeType, result)
    }
    return result
}

private fun queryMaxSize(codecInfo: MediaCodecInfo, mimeType: String): Pair<Int, Int>? {
    val caps = codecInfo.getCapabilitiesForType(mimeType)
    // Only video capabilities carry size limits; the upper bounds of the supported ranges serve as
    // the maxima.
    val videoCaps = caps.videoCapabilities ?: return null
    val upperW = videoCaps.supportedWidths.upper
    val upperH = videoCaps.supportedHeights.upper
    return upperW to upperH
}

private fun getAllCodecInfos(): List<MediaCodecInfo> {
    // ALL_CODECS lists every codec the platform knows, not only the regular set.
    val codecList = MediaCodecList(MediaCodecList.ALL_CODECS)
    return codecList.codecInfos.toList()
}
