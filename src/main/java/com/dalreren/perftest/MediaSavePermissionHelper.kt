package com.dalreren.perftest

import android.Manifest
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.oplus.community.resources.R
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.io.encoding.Base64 as Base64Codec
import com.dalreren.perftest.MediaUriHelper as MediaUtils

// 回调类型定义
private typealias PreDownloadCallback = (() -> Unit)?
private typealias PostDownloadCallback = ((Uri?) -> Unit)?

/**
 * 保存图片/视频到相册的权限帮助类
 * @param activity 宿主 Activity
 */
class MediaSavePermissionHelper(activity: FragmentActivity) :
    BasePermissionRequester(activity) {

    // 保存最近一次下载的文件
    private var savedFile: File? = null

    // 保存临时图片内容
    private var savedImageBytes: ByteArray? = null

    // 图片 mimeType，默认 image/jpeg
    private var savedMimeType: String? = null

    // Toast 提示文字，未设置则用默认成功提示
    private var tips: String? = null

    // 当前保存媒体类型（图片 / 视频）
    private var mediaType: Int? = null

    // 下载前回调
    private var downloadPreCallback: PreDownloadCallback? = null

    // 下载完成回调（返回保存后的 Uri）
    private var downloadFinishCallback: PostDownloadCallback? = null

    // 构造时设置成功权限回调处理器
    init {
        // A granted permission replays whichever save was deferred, the cached file or the cached
        // image bytes.
        setOnPermissionGranted { preCallback() }
    }

    // 权限授予后执行：若有缓存的文件或图片字节，会立即执行保存
    private val preCallback: () -> Unit = {
        val file = savedFile
        if (file != null) {
            saveFromFile(file)
        }

        val bytes = savedImageBytes
        if (bytes != null) {
            // If both a file and bytes are cached, both get saved. The MIME type falls back to
            // image/jpeg when saveImage never set one.
            saveImageForByteArray(bytes, savedMimeType ?: "image/jpeg", false, downloadFinishCallback)
        }
    }

    /**
     * 保存图片/视频（自动处理权限和下载逻辑）
     */
    fun show(
        data: String?,
        type: Int = MEDIA_TYPE_IMAGE_NO_ANIMATION,
        tips: String? = null,
        downloadPreCallback: PreDownloadCallback = null,
        downloadFinishCallback: PostDownloadCallback = null,
    ) {
        // These fields are stored before the null check, so a null data still replaces earlier
        // tips and callbacks.
        this.tips = tips
        this.mediaType = type
        this.downloadPreCallback = downloadPreCallback
        this.downloadFinishCallback = downloadFinishCallback

        // A null data does nothing after the fields above are updated.
        data ?: return

        when (type) {
            // 图片：作为 base64，直接解码并保存
            MEDIA_TYPE_IMAGE -> {
                // For this type, data is base64 image content rather than a URL, and it goes to
                // the media store rather than the cache.
                val bytes = Base64Codec.decode(data)
                saveImage(
                    mimeType = "image/jpeg",
                    imageData = bytes,
                    toCache = false,
                    callback = downloadFinishCallback
                )
            }

            // 图片：下载为文件后保存
            MEDIA_TYPE_IMAGE_NO_ANIMATION -> {
                loadImageIntoFile(data)
            }

            // 视频：通知下载开始，下载为文件后保存
            MEDIA_TYPE_VIDEO -> {
                // The video path reports download failure to the finish callback. The plain file
                // download path has no failure report.
                loadImageWithListener(data)
            }

            // 兜底处理
            else -> loadImageIntoFile(data)
        }
    }

    /**
     * Save an image represented in a base64 char string to media store.
     */
    fun saveBase64Image(
        base64Data: String,
        callback: PostDownloadCallback,
    ) {
        val imageBytes = Base64Codec.decode(base64Data)
        // Saving to the cache needs no storage permission.
        saveImage("image/jpeg", imageBytes, true, callback)
    }

    // 用 Glide 下载图片到本地文件
    private fun loadImageIntoFile(url: String) {
        Glide.with(activity)
            .asFile()
            .load(url)
            .into(object : ImageTarget<File>() {
                // 下载成功后回调
                override fun onResourceReady(resource: File, transition: ImageTransition<in File>?) {
                    onSavedFileAvailable(resource)
                }

                // 清理时使用
                override fun onLoadCleared(placeholder: Drawable?) = Unit
            })
    }

    // The pre-download callback runs before the request starts. If the save is later deferred for
    // permission, it runs again in saveFromFile.
    private fun loadImageWithListener(url: String) {
        // 下载前回调
        downloadPreCallback?.invoke()

        Glide.with(activity)
            .asFile()
            .load(url)
            .listener(object : ImageTranscoder<File?> {
                override fun onLoadFailed(
                    e: LoadException?,
                    model: Any?,
                    target: Target<File?>,
                    isFirstResource: Boolean,
                ) = false.also { downloadFinishCallback?.invoke(null) }

                override fun onResourceReady(
                    resource: File,
                    model: Any,
                    target: Target<File?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    // A null resource is ignored, so neither a save nor the finish callback
                    // follows.
                    resource?.let { onSavedFileAvailable(it) }
                    return false
                }
            })
            .submit()
    }

    // 通知下载开始后保存已有文件
    private fun saveFromFile(file: File) {
        downloadPreCallback?.invoke()
        saveMediaFile(file)
    }

    // 已下载文件可用时，判断系统版本选择保存方式
    private fun onSavedFileAvailable(resource: File) {
        // The file is kept so the permission callback can save it later. It is cleared only once
        // saveMediaFile finishes.
        savedFile = resource

        // On older API levels the finish callback first gets null. It gets the saved Uri only
        // after permission is granted and the save runs.
        if (KeyboardUtils.isAboveApi28()) {
            // Android 10+ 无需权限，直接保存到 MediaStore
            saveMediaFile(resource)
        } else {
            // 触发下载完成回调，并尝试权限流程
            downloadFinishCallback?.invoke(null)
            requestIfNeeded()
        }
    }

    // 真正执行文件保存到相册
    private fun saveMediaFile(file: File) {
        // The save runs in the application-wide scope on IO, not in the activity's scope.
        appComponent.get().applicationScope.launch(DispatcherProvider.IO) {
            // 调用工具类保存文件
            val uri = MediaUtils.saveMediaFile(activity.application, file, isVideoMediaType())
            withContext(DispatcherProvider.Main) {
                // 保存成功回调
                downloadFinishCallback?.invoke(uri)
                // Clearing here stops a later permission grant from saving the same file again.
                savedFile = null

                // Toast 提示保存结果
                tips?.takeIf { it.isNotEmpty() && uri != null }
                    ?.let { showToast(appComponent.get().context, it) }
                    ?: run {
                        val isVideo = isVideoMediaType()
                        val tipcha = if (uri != null) {
                            if (isVideo) R.string.nova_community_video_save_success else R.string.nova_community_image_save_success
                        } else {
                            if (isVideo) R.string.nova_community_video_save_failed else R.string.nova_community_image_save_failed
                        }
                        showToastRes(appComponent.get().context,tipcha)
                    }
            }
        }
    }

    /**
     * Save String source image into media store
     * @param mimeType:  MIME type of the imageData, eg: image/jpeg, image/png, image/jpg etc.
     * @param imageData: the data represents the image.
     * @param toCache : save to cache directory? If false, save to the media store.
     * @param callback : callback that has the image uri after saved.
     *
     * Saving to the cache directory, or on newer API levels, doesn't need permission.
     * Otherwise the image data is kept and saved after the permission is granted.
     */
    fun saveImage(
        mimeType: String,
        imageData: ByteArray?,
        toCache: Boolean = false,
        callback: PostDownloadCallback = null,
    ) {
        savedMimeType = mimeType
        savedImageBytes = imageData
        downloadFinishCallback = callback

        // Cache saves and newer API levels save at once. Otherwise the bytes stay cached until
        // permission is granted.
        if (toCache || KeyboardUtils.isAboveApi28()) { // Saving to cache dir or on newer API levels doesn't need permission.
            saveImageForByteArray(imageData, mimeType, toCache, callback)
        } else { // Otherwise the permission is needed first.
            requestIfNeeded()
        }
    }

    // 保存媒体文件到系统相册（后台线程）
    private fun saveImageForByteArray(
        imageData: ByteArray?,
        mimeType: String,
        toCache: Boolean,
        callback: PostDownloadCallback,
    ) {
        // Null image data is a no-op, and the callback is not invoked.
        imageData ?: return
        try {
            // 协程启动 IO 线程
            appComponent.get().applicationScope.launch(DispatcherProvider.IO) {
                // 保存图片到缓存目录或系统媒体库
                val uri = if (toCache) {
                    MediaUtils.saveBytesForShare(imageData)
                } else {
                    MediaUtils.saveImageBytes(activity.application, mimeType, imageData)
                }

                withContext(DispatcherProvider.Main) {
                    // 清理缓存字段，防止内存残留
                    savedMimeType = null
                    savedImageBytes = null

                    // 保存完成后调用外部回调
                    callback?.invoke(uri)

                    // Returns early if callback is passed, this means the caller would
                    // like to handle the saved overlay results by themselves.
                    if (callback != null) return@withContext

                    // 提示保存结果
                    uri?.let {
                        // This toast appears only when no callback was passed. The tips are used
                        // even if empty.
                        showToast(appComponent.get().context, tips ?: appComponent.get().getString(R.string.nova_community_image_save_success))
                    } ?: showToastRes(appComponent.get().context, R.string.nova_community_image_save_failed)
                }
            }
        } catch (ex: Exception) {
            // This only catches failures in starting the coroutine, not exceptions thrown inside
            // its body.
            CommunityLog.d("ImageSavePermissionHelper", null, ex)
        }
    }

    /**
     * 判断当前是否为保存视频模式
     */
    private fun isVideoMediaType(): Boolean {
        // A null mediaType, before show is called, counts as an image.
        return mediaType == MEDIA_TYPE_VIDEO
    }

    /** The gallery's form of [show]: an image saved with the default type, tips and callbacks. */
    fun showWithDefaults(data: String?) = show(data)

    /** The gallery's form of [requestStoragePermission]: the launchers registered against the activity. */
    fun requestPermissionWithDefaults() = requestStoragePermission()

    /**
     * 显示请求存储权限的提示
     */
    fun requestStoragePermission(fragment: Fragment? = null) {
        // Shows the need-permission message with a button that opens permission settings.
        showRequestPermission(
            fragment,
            appComponent.get().getString(R.string.nova_community_error_need_permission),
            R.string.nova_community_button_launch_permission_settings
        )
    }

    /**
     * 设置申请的权限列表（写入外部存储）
     */
    override fun getPermissions() = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    // Values for the type argument of show. Unknown values are handled like
    // MEDIA_TYPE_IMAGE_NO_ANIMATION.
    companion object {
        // 媒体类型：图片或视频
        private const val MEDIA_TYPE_IMAGE = 1
        private const val MEDIA_TYPE_IMAGE_NO_ANIMATION = 2
        private const val MEDIA_TYPE_VIDEO = 3
    }
}
