/*
 * Holds an app upgrade offer read by Gson from the server or from SettingsStore, and carried
 * between screens as a Parcelable. The companion decides whether to post a stored, still fresh,
 * newer version for an upgrade dialog or to post a request for a server check, both through
 * LiveDataBus. It also removes cached APKs older than the installed version. An instance downloads
 * its APK into the cache directory, hashing it with SHA-256 while writing, and reports progress,
 * cancel, success or failure through DownloadCallbacks. cancel may be called from another thread
 * while the download loop runs.
 */
package com.oplus.community.appupgrade.entity

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dalreren.perftest.ApkInstaller
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.AppUpgradeRepository
import com.dalreren.perftest.CommunityLog
import com.dalreren.perftest.DownloadException
import com.dalreren.perftest.DownloadCallbacks
import com.dalreren.perftest.JsonParser
import com.dalreren.perftest.SettingsStore
import com.dalreren.perftest.versionCode
import com.dalreren.perftest.verifySHA256
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.resources.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.internal.closeQuietly
import okio.Buffer
import okio.HashingSource
import okio.buffer
import okio.sink
import java.io.File
import java.util.concurrent.CancellationException

/**
 * 升级信息
 * */
data class VersionInfo(
    /**
     * 大小
     */
    @SerializedName("fileSize")
    val fileSize: Long,

    /**
     * 下载地址
     */
    @SerializedName("url")
    val url: String,

    /**
     * 版本code
     */
    @SerializedName("versionCode")
    val versionCode: Long,

    /**
     * 版本name
     */
    @SerializedName("versionName")
    val versionName: String,

    /**
     * hashCode
     */
    @SerializedName("hashCode")
    val apkHashCode: String,

    /**
     * 升级类型
     */
    @SerializedName("forceUpdate")
    val upgradeType: Int,

    /**
     * 版本说明
     */
    @SerializedName("releaseNote")
    val releaseNote: String,

    /**
     * URL 类型，0: 主APK
     */
    @SerializedName("type")
    val urlType: Int,

    /**
     * 市场包名
     */
    @SerializedName("marketPackageName")
    val marketPkg: String?,
) : Parcelable {
    /**
     * Serves as the Parcelable creator and also holds the static upgrade helpers.
     */
    companion object CREATOR : Parcelable.Creator<VersionInfo> {
        override fun createFromParcel(parcel: Parcel): VersionInfo {
            return VersionInfo(parcel)
        }

        override fun newArray(size: Int): Array<VersionInfo?> {
            return arrayOfNulls(size)
        }

        /**
         * With a usable stored version, the pair (info, isBackground) goes to the dialog event;
         * otherwise only isBackground goes to the check event so that a listener asks the server.
         */
        private fun dispatchUpgradeEvent(isBackground: Boolean) {
            val info = getStoredVersionInfo()
            if (info != null) {
                LiveDataBus.getLiveData("event_show_upgrade_dialog")
                    .postValue(
                        info to isBackground
                    )
            } else {
                LiveDataBus.getLiveData("event_check_app_upgrade")
                    .postValue(isBackground)
            }
        }

        fun dispatchBackgroundUpgradeEvent() = dispatchUpgradeEvent(true)

        fun dispatchForegroundUpgradeEvent() = dispatchUpgradeEvent(false)

        /** The manual check (profile menu): shows a stored newer version or asks the server. */
        fun check() = dispatchForegroundUpgradeEvent()

        /** The stored version when it is newer than the installed one, else null. */
        val pendingVersion: VersionInfo? get() = getStoredVersionInfo()?.takeIf { it.isNewer() }

        fun cleanOldFiles() = deleteStaleApks()

        /**
         * 删除过期的 APK
         */
        fun deleteStaleApks() {
            // listFiles returns null when the cache directory cannot be read, which is treated as
            // no files.
            val list =
                AppComponent.instance.context.cacheDir.listFiles { _, name -> isStaleApk(name) }
                    ?.filter { it.isFile } ?: emptyList()

            for (file in list) {
                try {
                    // Errors are ignored so one file that fails to delete does not stop the rest.
                    file.absoluteFile.delete()
                } catch (e: Exception) {
                    // do nothing
                }
            }
        }

        private fun isStaleApk(name: String): Boolean {
            // For package com.x with installed versionCode 120, "com.x_118.apk" gives 118 < 120
            // and is stale, while "com.x_120.apk" is kept; find matches anywhere in the name.
            val regex = """${AppComponent.instance.context.packageName}_(\d+).apk""".toRegex()
            val match = regex.find(name)
            if (match != null) {
                val apkCode = match.groupValues?.getOrNull(1)?.toLongOrNull()
                if (apkCode != null) {
                    return apkCode < AppComponent.instance.context.versionCode
                }
            }
            // Reached when there is no match, which returns false, or when the digits overflow
            // Long, in which case a name matching as a whole counts as stale.
            return regex.matches(name)
        }

        /**
         * Returns null when nothing is stored, the JSON fails to parse, the record is ten minutes
         * old or older, or its version is not newer than the installed one.
         */
        fun getStoredVersionInfo(): VersionInfo? {
            val json = SettingsStore.getValue("key_app_version_info", "")
            if (json.isBlank()) {
                return null
            }
            val info = try {
                JsonParser.fromJson(json, VersionInfo::class.java)
            } catch (e: Exception) {
                return null
            }
            // The window is 600,000 ms; a record checked 540,000 ms ago is kept. A record with no
            // check time reads as 0 and is always stale.
            return if (System.currentTimeMillis() - info.getCheckTime() < 10 * 60 * 1000 && info.isNewer()) {
                info
            } else {
                null
            }
        }

        /**
         * 安装 APK
         */
        fun installApk(activity: Activity, apkPath: File) {
            ApkInstaller.install(activity, apkPath)
        }
    }

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode and the Parcel, and
     * a parceled copy has 0; Gson still writes and reads it.
     */
    private var checkTime = 0L

    fun getCheckTime() = checkTime

    fun setCheckTime(time: Long) {
        this.checkTime = time
    }

    /**
     * 是否新版本
     */
    fun isNewer(): Boolean = versionCode > AppComponent.instance.context.versionCode

    /**
     * 是否强制升级
     */
    fun isForceUpdate(): Boolean = upgradeType >= 1

    /**
     * 是否是主APK
     */
    fun isPrimaryUrl(): Boolean = urlType == 0

    val marketPackageName: String? get() = marketPkg

    /**
     * 检查 sha256
     */
    private fun equalsHash(sha256: String): Boolean =
        sha256.equals(this@VersionInfo.apkHashCode, true)

    /**
     * Gson skips transient fields, so the flag is never stored; volatile lets the IO loop see a
     * cancel made on another thread.
     */
    @Transient
    @Volatile
    private var cancelled = false

    /**
     * 取消下载
     */
    fun cancel() {
        // The loop checks the flag after each chunk, so the download stops after at most one more
        // read; the partial file is kept.
        cancelled = true
    }

    /**
     * 重置
     */
    fun resetCancel() {
        // downloadTo never clears the flag, so this must run before retrying a cancelled download.
        cancelled = false
    }

    /**
     * For package com.x and versionCode 130 this gives "com.x_130", which deleteStaleApks removes
     * once the installed version is above 130.
     */
    private fun buildFileBaseName(): String =
        "${AppComponent.instance.context.packageName}_$versionCode"

    /**
     * 下载 APK 到缓存目录，完成后校验 sha256
     */
    suspend fun downloadTo(repository: AppUpgradeRepository, block: (DownloadCallbacks) -> Unit): Unit =
        withContext(Dispatchers.IO) {
            val task = DownloadCallbacks()
            // The caller registers its callbacks here, before any of them can fire.
            block(task)
            // Declared outside runCatching so that the failure and hash branches can delete the
            // file.
            var apkFile: File? = null
            runCatching {
                val file = File(AppComponent.instance.context.cacheDir, "${buildFileBaseName()}.apk")
                apkFile = file
                // 已下载且校验通过时直接使用缓存文件
                if (file.exists() && file.verifySHA256(apkHashCode)) {
                    // A verified cached file is reported as full progress and success with no
                    // network use.
                    task.onProgress(1.0)
                    task.onSuccess(file)
                    // Leaves withContext at once, skipping the hash comparison below.
                    return@withContext
                }
                file.parentFile?.mkdirs()
                val response = repository.downloadApk(url)
                // A missing body ends in a DownloadException with the HTTP code and error text;
                // when the server gives no length (-1), fileSize is the progress denominator.
                response.body()?.let { body ->
                    val contentLength =
                        if (body.contentLength() != -1L) body.contentLength() else fileSize
                    // The SHA-256 is computed from the bytes as they pass to the file, so the file
                    // is not read a second time.
                    val hash = HashingSource.sha256(body.source()).use { source ->
                        file.sink().buffer().use { sink ->
                            val buffer = Buffer()
                            var downloaded = 0L
                            while (true) {
                                // Reads up to 8192 bytes per step; -1 marks the end of the body.
                                val read = source.read(buffer, 8192L)
                                if (read == -1L) {
                                    break
                                }
                                sink.write(buffer, read)
                                downloaded += read
                                // For example, 4,096,000 of 8,192,000 bytes reports 0.5.
                                task.onProgress(downloaded.toDouble() / contentLength)
                                if (cancelled) {
                                    // Kotlin coroutine cancellation uses this same exception type,
                                    // so both kinds of cancel reach onCancel.
                                    throw CancellationException()
                                }
                            }
                        }
                        // Taken after the sink block has closed, so every byte has been written
                        // and hashed.
                        source.hash.hex()
                    }
                    body.closeQuietly()
                    hash
                } ?: throw DownloadException(response.code(), response.errorBody()?.string())
            }.getOrElse { e ->
                if (e is CancellationException) {
                    // On cancel the file is not deleted and no hash check follows.
                    task.onCancel()
                } else {
                    CommunityLog.e("VersionInfo", "downloadTo: $e")
                    apkFile?.delete()
                    task.onFailure(e)
                }
                // A null result skips the hash comparison below.
                null
            }?.let { sha256 ->
                if (equalsHash(sha256)) {
                    // apkFile is set before any download step, so it is non-null whenever a hash
                    // comes back.
                    task.onSuccess(apkFile!!)
                } else {
                    // A hash mismatch deletes the file and fails with a localized verification
                    // message.
                    apkFile?.delete()
                    task.onFailure(
                        DownloadException(
                            message = AppComponent.instance.context.getString(R.string.nova_community_verification_failed)
                        )
                    )
                }
            }
        }

    /**
     * Reads fields in exactly the order writeToParcel writes them; every string except marketPkg
     * must be non-null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(fileSize)
        dest.writeString(url)
        dest.writeLong(versionCode)
        dest.writeString(versionName)
        dest.writeString(apkHashCode)
        dest.writeInt(upgradeType)
        dest.writeString(releaseNote)
        dest.writeInt(urlType)
        dest.writeString(marketPkg)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }
}
