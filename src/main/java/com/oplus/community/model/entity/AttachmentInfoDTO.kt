/*
 * Describes one media attachment as decoded by Gson and carried between components as a
 * Parcelable, and derives the URLs used to show it at a given size. getImageUrl and
 * hasDistinctMediumUrl run updateSizes on first use, which compares the source size with the
 * screen to fill the small and medium sizes and their URLs. getScaledUrl instead scales to the
 * requested box, snaps the width to the gear list set by withGears, and caps the pixel count with
 * fitSize. getBestTranscodeUrl picks a video transcode by network type. writeToParcel and
 * AttachmentInfoDTOCreator share one field order, with int markers of 0 or 1 before nullable
 * fields.
 */
package com.oplus.community.model.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.Size
import androidx.core.net.toUri
import com.google.gson.annotations.SerializedName
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.DisplayUtils
import com.dalreren.perftest.Logger
import com.dalreren.perftest.MediaItemInfo
import com.dalreren.perftest.NetworkUtil
import com.dalreren.perftest.selectTranscodeInfo
import com.dalreren.perftest.buildScaledImageUrl
import com.dalreren.perftest.buildWebpImageUrl
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sqrt

class AttachmentInfoDTO(
    @SerializedName(value = "id")
    var attachId: Long? = -1,
    @SerializedName(value = "filename")
    var filename: String? = null,
    @SerializedName(value = "type")
    var type: Int,
    @SerializedName(value = "url")
    var url: String? = null,
    @SerializedName(value = "width")
    var sourceWidth: Int,
    @SerializedName(value = "height")
    var sourceHeight: Int,
    @SerializedName(value = "snapshot")
    var snapshot: String? = null,
    @SerializedName(value = "filesize")
    var fileSize: Long? = 0,
    @SerializedName(value = "transcodeInfo")
    val transcodeInfos: List<TranscodeInfo>? = null,
    @SerializedName(value = "oliveInfo")
    val motionPhotoInfo: MotionPhotoInfo? = null,
) : Parcelable, MediaItemInfo {
    class AttachmentInfoDTOCreator : Parcelable.Creator<AttachmentInfoDTO> {
        override fun newArray(size: Int): Array<AttachmentInfoDTO?> = arrayOfNulls(size)

        /**
         * Reads fields in writeToParcel's order. Each nullable field is preceded by an int marker
         * where 0 means null and nothing more is read for that field, so a 0 before attachId
         * consumes no long.
         */
        override fun createFromParcel(parcel: Parcel): AttachmentInfoDTO {
            return AttachmentInfoDTO(
                attachId = if (parcel.readInt() == 0) null else parcel.readLong(),
                filename = parcel.readString(),
                type = parcel.readInt(),
                url = parcel.readString(),
                sourceWidth = parcel.readInt(),
                sourceHeight = parcel.readInt(),
                snapshot = parcel.readString(),
                fileSize = if (parcel.readInt() == 0) null else parcel.readLong(),
                transcodeInfos = if (parcel.readInt() == 0) {
                    null
                } else {
                    // The list was written as its size followed by each TranscodeInfo, so the size
                    // is read first and then exactly that many entries are parsed.
                    parcel.readInt().let { size ->
                        ArrayList<TranscodeInfo>(size).also { results ->
                            repeat(times = size) {
                                results += TranscodeInfo.CREATOR.createFromParcel(parcel)
                            }
                        }
                    }
                },
                motionPhotoInfo = if (parcel.readInt() == 0) {
                    null
                } else {
                    MotionPhotoInfo.CREATOR.createFromParcel(parcel)
                }
            )
        }
    }

    // 缩略图规格 size
    @Transient
    private lateinit var smallSize: Size

    // 缩放图规格 size
    @Transient
    private lateinit var mediumSize: Size

    private lateinit var smallImageUrl: String
    private lateinit var mediumImageUrl: String

    /**
     * Sorted widths that getScaledUrl snaps to; null means no snapping. It is set only through
     * withGears or withoutGears.
     */
    private var gears: IntArray? = null

    /**
     * An empty array is stored as null. A non-empty array is sorted in place, so the caller's own
     * array gets reordered and is kept without copying.
     */
    private fun setGears(value: IntArray?) {
        gears = value?.takeIf { it.isNotEmpty() }?.apply {
            sort()
        }
    }

    /**
     * Returns the smallest gear at least as large as target, or the largest gear when all are
     * smaller, or target itself when there are no gears. With STANDARD_SIZES, 600 gives 720 and
     * 2500 gives 1920.
     */
    private fun pickGear(target: Int, gears: IntArray?): Int {
        return if (gears == null) target else gears.firstOrNull { it >= target } ?: gears.lastOrNull() ?: target
    }

    /**
     * Caps the pixel count near 3840*3840. Each side is divided by the square root of the pixel
     * ratio. For example, 7680x3840 has a ratio of 2 and becomes about 5430x2715.
     */
    private fun fitSize(desWidth: Int, desHeight: Int): Size {
        val maxPixels = 3840f * 3840f
        val dimens = desWidth * desHeight
        return if (dimens.toFloat() > maxPixels) {
            val scaleRatio = sqrt(dimens / maxPixels)
            Size((desWidth / scaleRatio).toInt(), (desHeight / scaleRatio).toInt())
        } else {
            Size(desWidth, desHeight)
        }
    }

    /**
     * An image within 200 px of the screen on both sides, or smaller than the screen on both, gets
     * a small size of one third of the source and leaves mediumSize unset. Otherwise the image is
     * fitted to the screen by its larger ratio, capped by fitSize, and small is a third of that.
     * Example: 3000x2000 on a 1080x2400 screen gives ratios 2.78 and 0.83, so medium is 1080x720
     * and small is 360x240.
     */
    private fun updateSizes() {
        val screenWidth = DisplayUtils.width(AppComponent.instance.context.resources.displayMetrics)
        val screenHeight = DisplayUtils.height(AppComponent.instance.context.resources.displayMetrics)

        if (abs(screenHeight - sourceHeight) < 200 && abs(screenWidth - sourceWidth) < 200) {
            //如果该图接近的屏幕大小，直接使用原图
            val width = (sourceWidth / 3.0f).roundToInt()
            val height = (sourceHeight / 3.0f).roundToInt()
            smallSize = Size(width, height)
        } else {
            // 压缩比例
            val heightRatio = sourceHeight.toFloat() / screenHeight
            val widthRatio = sourceWidth.toFloat() / screenWidth

            if (heightRatio < 1 && widthRatio < 1) {
                // 原图分辨率小于屏幕分辨率，使用原图
                smallSize = Size(
                    (sourceWidth / 3.0f).roundToInt(),
                    (sourceHeight / 3.0f).roundToInt()
                )
            } else {
                // 保持长宽比，取最大比例计算缩放大小
                val ratio = maxOf(heightRatio, widthRatio)
                val desWidth = sourceWidth / ratio
                val desHeight = sourceHeight / ratio

                mediumSize = fitSize(desWidth.roundToInt(), desHeight.roundToInt())
                smallSize = Size((mediumSize.width / 3.0f).toInt(), (mediumSize.height / 3.0f).toInt())
            }
        }
        // mediumSize is assigned only in the fitted branch. When it is unset, medium falls back to
        // the source size and the unchanged url.
        if (!::mediumSize.isInitialized) {
            mediumSize = Size(sourceWidth, sourceHeight)
            mediumImageUrl = url.orEmpty()
        } else {
            mediumImageUrl =
                url.buildScaledImageUrl(mediumSize.width, mediumSize.height).orEmpty()
        }

        // A null builder result becomes an empty string, which getImageUrl treats as missing and
        // replaces with url.
        smallImageUrl =
            url.buildScaledImageUrl(smallSize.width, smallSize.height).orEmpty()
    }

    /** The attachment's id on the server (the same as [attachId]). */
    val attachmentId: Long?
        get() = attachId

    /** The attachment's address as a uri; null without one. */
    fun getUri(): Uri? = url?.toUri()

    fun isLocalFile(): Boolean {
        if (url.isNullOrEmpty()) return false
        return try {
            val uri = url!!.toUri()
            uri.scheme == "file" || uri.scheme == "content"
        } catch (e: Exception) {
            Logger.logError("", "error")
            url?.startsWith("file://") == true
        }
    }

    /**
     * Accepts type 5, or any photo-like type (1, 3, 4) that carries motionPhotoInfo.
     */
    fun isLivePhoto(): Boolean = isPhotoLike() && (5 == type || motionPhotoInfo != null)

    fun isVideo(): Boolean = 3 == type || 4 == type
    fun isImage(): Boolean = 2 == type
    fun withoutGears(): AttachmentInfoDTO = withGears(null)

    /**
     * Mutates this object and returns it for chaining. Local files always get null gears;
     * otherwise the default is STANDARD_SIZES.
     */
    fun withGears(gears: IntArray? = STANDARD_SIZES): AttachmentInfoDTO {
        if (isLocalFile()) {
            setGears(null)
        } else {
            setGears(gears)
        }
        return this
    }

    override fun describeContents(): Int = 0

    /**
     * Compares every constructor field only. The derived sizes, URLs and gears take no part here
     * or in hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachmentInfoDTO) return false

        if (attachId != other.attachId) return false
        if (filename != other.filename) return false
        if (type != other.type) return false
        if (url != other.url) return false
        if (sourceWidth != other.sourceWidth) return false
        if (sourceHeight != other.sourceHeight) return false
        if (snapshot != other.snapshot) return false
        if (fileSize != other.fileSize) return false
        if (transcodeInfos != other.transcodeInfos) return false
        if (motionPhotoInfo != other.motionPhotoInfo) return false

        return true
    }

    fun getUrls(width: Int,height: Int): List<String> {
        return listOf(url.toString())
    }

    override fun hashCode(): Int {
        var result = attachId?.hashCode() ?: 0
        result = 31 * result + (filename?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + sourceWidth.hashCode()
        result = 31 * result + sourceHeight.hashCode()
        result = 31 * result + (snapshot?.hashCode() ?: 0)
        result = 31 * result + (fileSize?.hashCode() ?: 0)
        result = 31 * result + (transcodeInfos?.hashCode() ?: 0)
        result = 31 * result + (motionPhotoInfo?.hashCode() ?: 0)
        return result
    }

    /**
     * Non-null only for local files; remote URLs give null.
     */
    fun getMediaUri(): android.net.Uri? =
        url?.takeIf { isLocalFile() }?.toUri()

    /**
     * The MediaItemInfo accessors map position to source width, sort order to source height, label
     * to url, and enabled to isLivePhoto.
     */
    override fun getPosition(): Int = sourceWidth

    override fun getSortOrder(): Int = sourceHeight

    override fun getLabel(): String? = url

    override fun isEnabled(): Boolean = isLivePhoto()

    /**
     * Computes sizes on first use. A 0x0 request returns the medium URL. A nonzero width or height
     * below the small size returns the small URL; anything else returns medium. Empty built URLs
     * fall back to url. Example: with small 360x240, a 300x0 request gets small and 400x300 gets
     * medium.
     */
    fun getImageUrl(width: Int, height: Int): String? {

        when {
            !::smallImageUrl.isInitialized || !::mediumImageUrl.isInitialized -> {
                updateSizes()
            }
        }

        return when {
            width == 0 && height == 0 ->
                if (::mediumImageUrl.isInitialized && mediumImageUrl.isNotEmpty()) mediumImageUrl else url
            width != 0 && width < smallSize.width ->
                if (::smallImageUrl.isInitialized && smallImageUrl.isNotEmpty()) smallImageUrl else url
            height != 0 && height < smallSize.height ->
                if (::smallImageUrl.isInitialized && smallImageUrl.isNotEmpty()) smallImageUrl else url
            else -> if (::mediumImageUrl.isInitialized && mediumImageUrl.isNotEmpty()) mediumImageUrl else url
        }
    }

    /**
     * Local files return url unchanged. The scale makes the image cover the requested box: width
     * drives it when the box is relatively wider than the source, height otherwise. The width is
     * then snapped up to a gear and capped at the source width, height follows the source aspect
     * ratio, and fitSize caps the pixels. Example: a 4000x3000 source with a 500x500 request gives
     * scale 1/6 and width 666, which snaps to 720, so height is 540.
     */
    fun getScaledUrl(width: Int, height: Int): String {
        if (isLocalFile()) return url.orEmpty()
        var imageUrl: String? = url
        // A zero source side would break the aspect-ratio division, so such attachments skip
        // scaling and return url as text.
        if (sourceWidth == 0 || sourceHeight == 0) {
            imageUrl = null
        }
        if (imageUrl != null) {
            val scale = when {
                width / height.toFloat() > sourceWidth.toFloat() / sourceHeight -> {
                    width / sourceWidth.toFloat()
                }

                else -> {
                    height / sourceHeight.toFloat()
                }
            }
            val desWidth = (sourceWidth * scale).toInt().let { picked ->
                pickGear(target = picked, gears = gears).coerceAtMost(sourceWidth)
            }
            val desHeight = ((sourceHeight * desWidth).toFloat() / sourceWidth).toInt()

            val scaledSize = fitSize(desWidth, desHeight)
            // When the width stays at the source width, no resize is requested and only the webp
            // variant is built. A null result from either builder falls through to url.
            val scaledUrl = if (scaledSize.width == sourceWidth) {
                imageUrl.buildWebpImageUrl(null)
            } else {
                imageUrl.buildScaledImageUrl(scaledSize.width, scaledSize.height)
            }
            if (scaledUrl != null) {
                return scaledUrl
            }
        }
        return url.toString()
    }
    /**
     * Only transcodes whose resolution parses as an int are considered. On Wi-Fi,
     * selectTranscodeInfo's pick is used, else the highest resolution. On cellular, the lowest
     * resolution is used. Otherwise, selectTranscodeInfo's pick or url is used. Null
     * transcodeInfos or any missing URL ends in url.
     */
    fun getBestTranscodeUrl(): String? {
        var bestUrl: String? = null
        transcodeInfos?.let {
            val infos = it.filter { it.resolution.toIntOrNull() != null }
            if (NetworkUtil.isWifi) {
                val selected = infos.selectTranscodeInfo()
                if (selected != null && selected.url != null) {
                    bestUrl = selected.url
                } else {
                    bestUrl = infos.maxByOrNull { t -> t.resolution.toInt() }?.url
                }
            } else if (NetworkUtil.isCellular) {
                bestUrl = infos.minByOrNull { t -> t.resolution.toInt() }?.url
            } else {
                bestUrl = infos.selectTranscodeInfo()?.url ?: url
            }
        }
        return bestUrl ?: url
    }

    /**
     * The order and 0/1 markers must match AttachmentInfoDTOCreator; the transcode list is written
     * as marker, size, then each entry. Derived sizes, URLs and gears are not written, so an
     * unparceled copy has no gears and recomputes sizes on first use.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            if (attachId != null) {
                writeInt(1)
                writeLong(attachId!!)
            } else {
                writeInt(0)
            }
            writeString(filename)
            writeInt(type)
            writeString(url)
            writeInt(sourceWidth)
            writeInt(sourceHeight)
            writeString(snapshot)
            if (fileSize != null) {
                writeInt(1)
                writeLong(fileSize!!)
            } else {
                writeInt(0)
            }
            if (transcodeInfos != null) {
                writeInt(1)
                writeInt(transcodeInfos.size)
                for (transcodeInfo in transcodeInfos) {
                    transcodeInfo.writeToParcel(this, flags)
                }
            } else {
                writeInt(0)
            }
            if (motionPhotoInfo != null) {
                writeInt(1)
                motionPhotoInfo.writeToParcel(this, flags)
            } else {
                writeInt(0)
            }
        }
    }

    /**
     * Computes sizes if needed. Returns true only when a fitted medium URL exists and differs from
     * url; in the unfitted case the medium URL is url itself, so the result is false.
     */
    fun hasDistinctMediumUrl(): Boolean {
        if (!::mediumImageUrl.isInitialized) {
            updateSizes()
        }
        return mediumImageUrl.isNotEmpty() && mediumImageUrl != url
    }


    /**
     * Types 1 and 5 plus the video types 3 and 4; type 2, which isImage accepts, is not included.
     */
    fun isPhotoLike(): Boolean = 1 == type || 5 == type || isVideo()

    override fun toString(): String {
        return "AttachmentInfoDTO(attachId=$attachId, filename=$filename, type=$type, url=$url, sourceWidth=$sourceWidth, sourceHeight=$sourceHeight, snapshot=$snapshot, fileSize=$fileSize, transcodeInfos=$transcodeInfos, motionPhotoInfo=$motionPhotoInfo)"
    }

    companion object {
        /**
         * Ascending widths used as the default gears; setGears sorts it in place, which leaves
         * this order as it is.
         */
        private val STANDARD_SIZES = intArrayOf(388, 447, 583, 720, 1080, 1440, 1920)

        @JvmField
        val CREATOR: Parcelable.Creator<AttachmentInfoDTO> = AttachmentInfoDTOCreator()

        /** An image not uploaded yet, shown from its local copy at [url]. */
        @JvmStatic
        fun fromLocal(url: String, filePath: String?): AttachmentInfoDTO =
            AttachmentInfoDTO(filename = filePath, type = 2, url = url, sourceWidth = 0, sourceHeight = 0)

        /**
         * A null url gives null. Otherwise it builds a type 1 attachment with a fixed 1536x922
         * source size, so getScaledUrl computes a scaled URL instead of returning url as text.
         */
        @JvmStatic
        fun ofUrl(url: String?): AttachmentInfoDTO? = url?.let {
            AttachmentInfoDTO(
                type = 1,
                url = it,
                sourceWidth = 1536,
                sourceHeight = 922
            )
        }

        /**
         * A true flag gives type 5, otherwise 1. The zero sizes make getScaledUrl return url
         * unchanged and put updateSizes in its smaller-than-screen branch.
         */
        fun fromUrlWithType(url: String, isMotionPhoto: Boolean): AttachmentInfoDTO = AttachmentInfoDTO(
            type = if (isMotionPhoto) 5 else 1,
            url = url,
            sourceWidth = 0,
            sourceHeight = 0
        )

        /** The same with the medium's type code (1 image, 3 video, 4 link, 5 motion photo). */
        fun fromUrlWithType(url: String, type: Int): AttachmentInfoDTO = AttachmentInfoDTO(
            type = type,
            url = url,
            sourceWidth = 0,
            sourceHeight = 0
        )
    }
}
