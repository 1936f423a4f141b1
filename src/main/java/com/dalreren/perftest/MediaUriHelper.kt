/*
 * Saves images, videos and byte arrays into the device media store, copies content into app cache
 * files, draws a watermark onto bitmaps, and turns vector drawable path data into text. Saving
 * first creates a MediaStore record through getDcimImageUri. When OsVersionUtils.isAboveApi28() is
 * true, that record is placed under DCIM with a retry without a directory. copyFileToUri or
 * saveImageBytes then pours bytes into the record through copyStream, which closes both streams.
 * Cache files are built by getCacheFile under context.cacheDir and shared through the app's
 * FileProvider authority. Many failures are logged and turned into a null or empty result rather
 * than thrown.
 */
package com.dalreren.perftest

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextPaint
import android.util.Log
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import androidx.core.graphics.withSave

import com.oplus.community.common.R
import com.oplus.community.model.entity.LocalAttachmentInfo

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import okhttp3.OkHttpClient
import okhttp3.Request

import org.xmlpull.v1.XmlPullParser

/**
 * 多媒体文件工具类
 */
object MediaUriHelper {

    /**
     * Asks FileTypeDetector for the file's type, falling back to jpg, and maps it to a MIME type.
     * The record is named after the current millisecond time. Returns null when no record could be
     * created or when no bytes were copied.
     */
    private fun saveImageFile(context: Context, imageFile: File): Uri? {
        Log.d("MediaUtils", "saveImageFile: ${imageFile.absolutePath}")
        val fileExtension = FileTypeDetector.detectType(imageFile) ?: "jpg"
        val mimeType = MimeTypeUtils.getMimeTypeFromExtension(fileExtension)
        val destinationUri = getDcimImageUri(
            context.contentResolver,
            "community",
            System.currentTimeMillis().toString(),
            mimeType,
        ) ?: return null
        return copyFileToUri(context, destinationUri, imageFile)
    }

    /**
     * Videos are always recorded with MIME type video/mp4 through getVideoUri, whatever the file
     * holds. A null record Uri skips the copy and yields null.
     */
    private fun saveVideoFile(context: Context, videoFile: File): Uri? {
        Log.d("MediaUtils", "saveVideoFile: ${videoFile.absolutePath}")
        return getVideoUri(context)?.let { copyFileToUri(context, it, videoFile) }
    }

    /**
     * 保存图片文件
     *
     * @param context 上下文
     * @param file 图片文件对象
     * @param isVideo 图片文件是否是视频文件
     * @return 保存成功返回图片 Uri
     */
    fun saveMediaFile(context: Context, file: File, isVideo: Boolean = false) =
        if (isVideo) {
            saveVideoFile(context, file)
        } else {
            saveImageFile(context, file)
        }

    /**
     * 复制流
     *
     * @param inputStream The stream to be read.
     * @param outputStream The stream to be written.
     * @return The count of bytes copied, or 0 if either stream is null.
     */
    fun copyStream(inputStream: InputStream?, outputStream: OutputStream?): Long {
        // When either side is missing, the other one is still closed here. The 0 result tells
        // callers such as copyFileToUri and saveImageBytes that nothing was saved.
        if (inputStream == null || outputStream == null) {
            inputStream?.close()
            outputStream?.close()
            return 0L
        }
        // The nested use blocks close both streams even if copyTo throws. The byte count from
        // copyTo is returned, so an empty source also gives 0, which callers treat as a failed
        // save.
        inputStream.use { input ->
            return outputStream.use { output ->
                input.copyTo(output)
            }
        }
    }

    /**
     * 添加水印
     *
     * @param photo 被添加的图片
     * @param text 水印文案
     * @param logo 水印图标
     * @return 添加水印后的图片，失败返回 null
     */
    fun addWatermark(photo: Bitmap, text: String, logo: Drawable): Bitmap? {
        // Any exception while drawing is swallowed and the method falls through to return null. A
        // photo that is already mutable is drawn on in place, so the caller's bitmap itself
        // changes; an immutable one is first copied as ARGB_8888. All sizes scale from a
        // 360-px-wide layout: on a 1080-px-wide image the padding is 1080 / 360 * 12 = 36 px.
        try {
            //获取原始图片的宽
            val srcWidth = photo.width
            //获取原始图片的高
            val srcHeight = photo.height
            //水印与背景图片的间距，单位px
            val paddingHorizontal = (srcWidth / 360f * 12f).toInt()
            //获取可修改的bitmap
            val outBitmap = ensureMutableBitmap(photo)
            //在该bitmap上创建画布
            val canvas = Canvas(outBitmap)

            //画笔
            val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
            //设置阴影
            val shadowOffset = srcWidth / 360f * 0.74f
            // The shadow has a blur radius of 5 and offsets of width / 360 * 0.74, about 2.2 px on
            // a 1080-px image. Its color is read through the app-wide context rather than passed
            // in.
            paint.setShadowLayer(
                5f,
                shadowOffset,
                shadowOffset,
                AppComponent.instance.context.getColor(com.oplus.community.resources.R.color.black_40)
            )
            //设置水印字体大小
            val density = srcWidth / 360f
            // The text size uses the same scale, so it is 3 * 10 = 30 px on a 1080-px-wide image.
            paint.textSize = density * 10f
            //设置画笔样式
            paint.typeface = Typeface.DEFAULT
            //设置画笔颜色
            paint.color = Color.WHITE

            //画水印图标
            val logoWidth = logo.intrinsicWidth
            val logoHeight = logo.intrinsicHeight
            // The logo is drawn at its intrinsic width divided by 12, times the scale, and its
            // height keeps the intrinsic aspect ratio. For example, a 48-px-wide logo on a 1080-px
            // image becomes 3 * 4 = 12 px wide, and a 48x24 logo becomes 12x6.
            val realLogoWidth = density * (logoWidth / 12f)
            val realLogoHeight = realLogoWidth / logoWidth * logoHeight
            // withSave restores the canvas state after the block. The logo is placed at the
            // top-left corner, inset by the padding on both axes.
            canvas.withSave {
                //从画布左上角开始计算 计算宽高 绘制水印
                logo.bounds = Rect(
                    paddingHorizontal,
                    paddingHorizontal,
                    (paddingHorizontal + realLogoWidth).toInt(),
                    (paddingHorizontal + realLogoHeight).toInt(),
                )
                // The bounds must be set before draw, because a Drawable paints only into its
                // bounds.
                logo.draw(canvas)
                //画文本
                //图片右下角文案的矩形范围
                val textBounds = Rect()
                //取出文字的宽高
                paint.getTextBounds(text, 0, text.length - 1, textBounds)
                //把文字画上去
                val x = srcWidth - paint.measureText(text) - paddingHorizontal
                // The text is right-aligned using measureText so it ends one padding from the
                // right edge, and its baseline sits one padding above the bottom edge.
                val y = (srcHeight - paddingHorizontal).toFloat()
                drawText(text, x, y, paint)
            }
            //返回添加水印后的bitmap
            return outBitmap
        } catch (e: Exception) {
            // 出错时返回 null
        }
        return null
    }

    /**
     * 复制图片到uri
     */
    private fun copyFileToUri(
        context: Context,
        destinationUri: Uri?,
        fileOut: File,
    ): Uri? = destinationUri?.run {
        // A null destination makes the run block yield null. openOutputStream may also return
        // null, which copyStream reports as 0 copied bytes.
        val outputStream = context.contentResolver.openOutputStream(destinationUri)
        val inputStream: InputStream = FileInputStream(fileOut)
        // Gives back the destination only if at least one byte was copied, so an empty source file
        // yields null even though the media record was created.
        if (copyStream(inputStream, outputStream) > 0) destinationUri else null
    }

    /**
     * Decodes only the image header (inJustDecodeBounds), so no pixels are allocated, and compares
     * the MIME type the decoder reports. A stream that cannot be opened or any decode error gives
     * false.
     */
    fun isGifUri(context: Context, uri: Uri): Boolean {
        val inputStream = context.contentResolver?.openInputStream(uri) ?: return false
        return try {
            val opts = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            inputStream.use {
                BitmapFactory.decodeStream(it, null, opts)
            }
            "image/gif" == opts.outMimeType
        } catch (e: Exception) {
            Logger.logThrowable("MediaUtils", " isGifForUri error", e)
            false
        } finally {
            try {
                inputStream.close()
            } catch (e: Exception) {
                Logger.logError("MediaUtils", "error")
            }
        }
    }

    /**
     * 保存图片到系统相册
     */
    fun saveImageBytes(
        context: Context,
        mimeType: String,
        image: ByteArray
    ): Uri? {
        // Creates the record the same way saveImageFile does, but uses the caller's MIME type and
        // streams the bytes from memory. An empty array copies 0 bytes and returns null.
        val destinationUri = getDcimImageUri(
            context.contentResolver,
            "community",
            System.currentTimeMillis().toString(),
            mimeType,
        ) ?: return null
        val outputStream = context.contentResolver.openOutputStream(destinationUri)
        val inputStream: InputStream = ByteArrayInputStream(image)
        return if (copyStream(inputStream, outputStream) > 0) destinationUri else null
    }

    /**
     * Each match of M<digits>,<optional minus><digits> adds up to two characters, with each number
     * taken as a UTF-16 code unit. A second value of -1 adds nothing. For example "M65,66 M67,-1"
     * yields "ABC". A number too large for Int makes toInt throw, and this method does not catch
     * that.
     */
    private fun parsePathData(data: String): String {
        val result = StringBuilder()
        val pattern = "M(\\d+),(-?\\d+)".toRegex()
        val matchResults = pattern.findAll(data)
        matchResults.forEach { matchResult ->
            val groups = matchResult.groupValues
            val value1 = groups[1].toInt()
            val value2 = groups[2].toInt()
            if (value1 != -1) result.append(value1.toChar())
            if (value2 != -1) result.append(value2.toChar())
        }
        return result.toString()
    }

    /**
     * The name of the drawable that holds the web sign-in key. The drawable is not part of this
     * build, so no name is given and the key comes from its setting only.
     */
    private fun logoResourceChars(): String = ""

    /**
     * The name of the drawable that holds the key pair; not part of this build either.
     */
    private fun logoPairResourceChars(): String = ""

    /**
     * Only the first path element's data is decoded. When no path element is found, the result is
     * an empty string.
     */
    fun getLogoPathData(context: Context): String {
        val paths = readPathDataFromXml(context, logoResourceChars().toCharArray())
        if (paths.isEmpty()) return ""
        return parsePathData(paths.first())
    }

    /**
     * Needs at least two path elements and joins the decoded first and second with a colon. Any
     * further paths are ignored.
     */
    fun getLogoPathDataPair(context: Context): String {
        val paths = readPathDataFromXml(context, logoPairResourceChars().toCharArray())
        if (paths.size < 2) return ""

        return parsePathData(paths[0]) + ":" + parsePathData(paths[1])
    }

    /**
     * Walks the compiled XML of the drawable with the given name and collects the pathData
     * attribute of every path start tag, in document order.
     */
    private fun readPathDataFromXml(context: Context, chars: CharArray): List<String> {
        // 获取指定资源名的资源ID
        val resourceId = getDrawableResourceId(context, String(chars))

        // 获取 XML Pull Parser
        val parser = if (resourceId > 0) {
            context.resources.getXml(resourceId)
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_fw, LinearLayout(context))
            return emptyList()
        }

        val list = mutableListOf<String>()
        // The catch is outside the loop, so a parse error ends the walk but keeps the values
        // already collected.
        try {
            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        if (parser.name == "path") {
                            for (i in 0 until parser.attributeCount) {
                                if (parser.getAttributeName(i) == "pathData") {
                                    list += parser.getAttributeValue(i)
                                    break // 找到 pathData 后跳出循环
                                }
                            }
                        }
                    }
                }
                eventType = parser.next()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * 获取图片uri，放到 DCIM/destDir 下
     *
     * @param resolver        ContentResolver
     * @param destDir         目标文件夹
     * @param displayName     显示的文件名
     * @param mimeType        文件类型
     * @return 新建的 Uri，失败返回 null
     */
    fun getDcimImageUri(
        resolver: ContentResolver,
        destDir: String,
        displayName: String?,
        mimeType: String?,
        isVideo: Boolean = false,
    ): Uri? {
        // When isAboveApi28() is true, the record gets a RELATIVE_PATH under DCIM/destDir.
        // Otherwise it is inserted with only the name and MIME type, and the media store chooses
        // where it goes.
        val imageUri = if (OsVersionUtils.isAboveApi28()) {
            insertDcimUri(resolver, destDir, displayName, mimeType, isVideo)
        } else {
            insertMediaUri(resolver, createContentValues(displayName, mimeType), isVideo)
        }
        if (imageUri == null) {
            // A failed insert is logged with an IOException built only to carry a message and
            // stack trace. The method still returns null rather than throwing.
            Logger.logThrowable("MediaUtils", "getDcimImageUri", IOException("Failed to create new MediaStore record."))
        }
        return imageUri
    }

    /**
     * 获取位于 DCIM/destDir 下新建记录的 Uri，失败时不指定目录重试
     */
    private fun insertDcimUri(
        contentResolver: ContentResolver,
        destDir: String,
        displayName: String?,
        mimeType: String?,
        isVideo: Boolean,
    ): Uri? {
        // 配置位于 DCIM/destDir 下的内容值
        val contentValuesWithPath = createContentValuesWithPath(
            displayName,
            Environment.DIRECTORY_DCIM + File.separator + destDir,
            mimeType,
        )
        // If the insert with a relative path gives null or throws, it is retried once without the
        // path, so the record is still created in the default collection.
        return insertMediaUri(contentResolver, contentValuesWithPath, isVideo) ?: run {
            insertMediaUri(contentResolver, createContentValues(displayName, mimeType), isVideo)
        }
    }

    /**
     * 在系统媒体库中插入记录并返回新建的 Uri，失败返回 null
     */
    private fun insertMediaUri(
        contentResolver: ContentResolver,
        contentValuesWithPath: ContentValues,
        isVideo: Boolean,
    ): Uri? {
        return try {
            // Video and image records go to different external collections. Both use the
            // Images.Media column constants, which are the shared MediaColumns names, so they also
            // apply to video records.
            if (isVideo) {
                contentResolver.insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    contentValuesWithPath
                )
            } else {
                contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValuesWithPath
                )
            }
        } catch (e: Exception) {
            // Any exception from insert becomes null, which lets insertDcimUri fall back to its
            // retry.
            Logger.logThrowable("MediaUtils", "getInsertUri", e)
            null
        }
    }

    private fun createContentValuesWithPath(
        displayName: String?,
        relativePath: String,
        mimeType: String?,
    ): ContentValues {
        return ContentValues().apply {
            // 文件名
            put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
            // 文件格式
            put(MediaStore.Images.Media.MIME_TYPE, mimeType)
            put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)
        }
    }

    /**
     * 创建包含文件名和文件格式的 ContentValues
     */
    private fun createContentValues(displayName: String?, mimeType: String?): ContentValues {
        return ContentValues().apply {
            // 文件名
            put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
            // 文件格式
            put(MediaStore.Images.Media.MIME_TYPE, mimeType)
        }
    }

    /**
     * getIdentifier returns 0 when the app's package has no drawable with that name;
     * readPathDataFromXml checks for that value.
     */
    fun getDrawableResourceId(context: Context, resourceName: String): Int {
        return context.resources.getIdentifier(resourceName, "drawable", context.packageName)
    }

    /**
     * 获取缓存目录下的子目录，不存在时创建
     */
    private fun getCacheSubdir(context: Context, dirName: String): File {
        val file = File(context.cacheDir, dirName)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * Registers a Compress target writing into cacheDir/dirName under imageName, optionally a
     * CompressSquareWatermark target, and then a CompressSquare target, and runs the compression.
     * The result is wrapped as a LocalAttachmentInfo that keeps the source Uri next to the new
     * file Uri. A null result from beginCompress gives null.
     */
    suspend fun saveImageToCacheFromUri(
        context: Context,
        uri: Uri,
        dirName: String,
        imageName: String,
        blockWatermark: Boolean = false,
        keepMotionPhoto: Boolean = false
    ): LocalAttachmentInfo? {
        val cacheDir = getCacheSubdir(context, dirName)
        val bean = ImageImpl.get(context, keepMotionPhoto)
            .sourceUri(uri)
            .targetDir(cacheDir).imageName(imageName)
            .target(ImageImpl.Compress())
        // The stored setting defaults to false, so when there is no saved value, or when
        // blockWatermark is true, no watermark target is added.
        if (!blockWatermark && SettingsStore.getValue(
                "key_add_water_mark",
                false
            )
        ) {
            bean.addTarget(ImageImpl.CompressSquareWatermark())
        }
        val info = bean.thenTarget(ImageImpl.CompressSquare())
            .beginCompress()
        if (info != null) {
            // The GIF flag is set only when the output extension is exactly "gif".
            return LocalAttachmentInfo.create(
                null,
                Uri.fromFile(info.file),
                uri,
                info.width,
                info.height,
                info.extension == "gif",
                info.isMotionPhoto
            )
        }
        return null
    }

    /**
     * 将指定的 Uri 对应的文件复制到应用的缓存目录 imageTemp 下。
     * @param context 上下文对象
     * @param uri 要复制的文件的 Uri
     * @return 复制后文件的 FileProvider Uri
     */
    fun copyUriToCacheFile(context: Context, uri: Uri): Uri {
        // 解析图片信息
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // The first pass reads only the header to learn the MIME type. use closes that stream, so
        // the source is opened a second time below for the actual copy.
        context.contentResolver.openInputStream(uri).use {
            BitmapFactory.decodeStream(it, null, options)
        }

        // The extension is null when the MIME type is unknown or cannot be mapped, and
        // getCacheFile then writes the file with no suffix.
        val extension = getFileExtension(options.outMimeType)

        val targetFile = getCacheFile(
            context,
            extension,
            "imageTemp",
            generateUniqueName()
        )

        targetFile.parentFile?.apply {
            if (!exists()) mkdirs()
        }

        val outputStream = FileOutputStream(targetFile)
        copyStream(context.contentResolver.openInputStream(uri), outputStream)

        // The authority must match the FileProvider declared as packageName + ".fileProvider". The
        // Uri is built with the app-wide context, not the caller's context.
        return FileProvider.getUriForFile(
            AppComponent.instance.context,
            AppComponent.instance.context.packageName + ".fileProvider",
            targetFile
        )
    }

    private fun getFileExtension(mimeType: String?): String? {
        return MimeTypeUtils.getExtensionFromMimeType(mimeType)
    }

    private fun ensureMutableBitmap(src: Bitmap): Bitmap {
        // Returns the same instance when it is already mutable, so drawing onto the result can
        // change the caller's bitmap.
        return if (src.isMutable) src else src.copy(Bitmap.Config.ARGB_8888, true)
    }

    /**
     * Builds the path cacheDir/dirName/imageName.ext, where a heic extension is written as jpg and
     * a null extension leaves no suffix. For example, ("heic", "imageTemp", "123") gives
     * cacheDir/imageTemp/123.jpg.
     */
    fun getCacheFile(context: Context, extension: String?, dirName: String, imageName: String): File {
        // 生成目标文件路径
        val path = StringBuffer().apply {
            append(dirName).append(File.separator)
            append(imageName)
            extension?.let { ext ->
                append(".").append(if (ext == "heic") "jpg" else ext)
            }
        }

        // Missing parent directories are created here, so callers can open the file for writing
        // right away.
        return File(context.cacheDir, path.toString()).apply {
            parentFile?.apply {
                if (!exists()) {
                    mkdirs()
                }
            }
        }
    }

    /**
     * Setting each GPS tag to null removes it, and saveAttributes then writes the change back to
     * the file. Any exception along the way is logged and not rethrown.
     */
    private fun clearGpsInfoCommon(exifInterface: ExifInterface?) {
        exifInterface ?: return
        try {
            exifInterface.setAttribute(
                "GPSLatitude",
                null
            )
            exifInterface.setAttribute(
                "GPSLongitude",
                null
            )
            exifInterface.setAttribute(
                "GPSAltitude",
                null
            )
            exifInterface.setAttribute(
                "GPSAltitudeRef",
                null
            )
            exifInterface.setAttribute(
                "GPSTimeStamp",
                null
            )
            exifInterface.setAttribute(
                "GPSDateStamp",
                null
            )
            exifInterface.setAttribute(
                "GPSProcessingMethod",
                null
            )
            exifInterface.saveAttributes()
        } catch (e: Exception) {
            Logger.logThrowable("MediaUtils", "clearGPSInfoCommon error", e)
        }
    }

    fun clearFileGpsInfo(file: File) {
        // The ExifInterface is constructed before clearGpsInfoCommon's try block, so an error
        // while reading the file reaches the caller.
        clearGpsInfoCommon(ExifInterface(file))
    }

    fun generateUniqueName(): String {
        // Adds a random 0–999 offset to the current millisecond time. For example, a clock of 5000
        // ms and a random draw of 0.4 give "5400".
        return (System.currentTimeMillis() + (Math.random() * 1000).toLong()).toString()
    }

    fun downloadSmallBitmap(imageUri: String): Bitmap? {
        try {
            // Uses the shared API client when one exists, otherwise the provider's client. The
            // call runs synchronously, so it must not run on Android's main thread.
            val client: OkHttpClient = ApiClientManager.getHttpClient() ?: HttpClientProvider.getClient()
            val response = client.newCall(
                Request.Builder().url(imageUri)
                    .build()
            ).execute()
            // use closes the response. A missing body or bytes that cannot be decoded give null,
            // and any exception is logged and ends in null.
            return response.use {
                it.body?.byteStream()?.run {
                    BitmapFactory.decodeStream(this)
                }
            }
        } catch (e: Exception) {
            Logger.logThrowable("MediaUtils", "downloadSmallBitmap", e)
        }
        return null
    }

    fun getVideoUri(context: Context, displayName: String? = null): Uri? {
        // Falls back to the current millisecond time when no display name is given. The record is
        // always created as a video/mp4 video record.
        return getDcimImageUri(
            context.contentResolver,
            "community",
            if (displayName.isNullOrEmpty()) System.currentTimeMillis().toString() else displayName,
            "video/mp4",
            true
        )
    }

    /**
     * 将字节数组保存到缓存文件并返回其 URI。
     *
     * @param image 图片的字节数组。
     * @return 临时文件的 URI。
     */
    fun saveBytesForShare(image: ByteArray): Uri? {
        // The file is always named with a jpg suffix under cache/shareImage, whatever format the
        // bytes are in.
        val file = MediaUriHelper.getCacheFile(AppComponent.instance.context, "jpg", "shareImage", MediaUriHelper.generateUniqueName())
        FileIoUtils.writeBytes(file, image, false, false)
        // Exposes the file through the same FileProvider authority that copyUriToCacheFile uses.
        val uri = FileProvider.getUriForFile(
            AppComponent.instance.context, AppComponent.instance.context.packageName + ".fileProvider", file
        )
        return uri
    }
}

/**
 * [MediaUriHelper] under the name the edit-profile page uses.
 */
typealias MediaUtils = MediaUriHelper
