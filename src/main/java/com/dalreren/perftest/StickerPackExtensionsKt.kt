package com.dalreren.perftest

import android.net.Uri
import com.oplus.community.analytics.AnalyticsHelper
import com.oplus.community.sticker.entity.StickerConfig
import com.oplus.community.sticker.entity.StickerInfo
import com.oplus.community.sticker.entity.StickerPackInfo
import com.oplus.community.sticker.ui.entity.ImageSticker
import com.oplus.community.sticker.ui.entity.Sticker
import com.oplus.community.sticker.ui.entity.StickerPack
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun ensureStickerConfig(path: String) {
    prepareStickerFolder(path)
}

/**
 * Returns null when icon is null; otherwise Uri.parse wraps the string without validating it.
 */
internal fun StickerPackInfo.toUri(): Uri? {
    val uriLink = this.icon
    if (uriLink != null) {
        return Uri.parse(uriLink)
    }
    return null
}

/**
 * A null list yields null rather than an empty list, and every sticker shares the same folder
 * name.
 */
internal fun List<StickerInfo>?.toStickers(folder: String?): List<Sticker>? = this?.map { item ->
    ImageSticker(
        id = item.id,
        name = item.name,
        folderName = folder,
        previewFileName = item.stickerFileName,
        coverFileName = item.previewFileName,
        stickerUrl = item.stickerUrl,
        previewUrl = item.previewUrl
    )
}

/**
 * Acts only when the file is absent, so an existing config is never overwritten; the write is
 * skipped if serialization returns null.
 */
private suspend fun prepareStickerFolder(path: String) = withContext(Dispatchers.IO) {
    val configFile = File(StickerStorage.instance.rootDir, path)
    if (!configFile.exists()) {
        FileIoUtils.ensureDirectory(StickerStorage.instance.rootDir)
        (configFile.parentFile)?.mkdirs()
        // 如果没有配置文件，创建配置文件
        val config = StickerConfig(1)
        JsonParser.instance.toJson(config)?.let {
            configFile.writeText(it)
        }
    }

}


/**
 * Both zipUrl and zipSha256 are required; if either is null, no DownloadInfo is made. The block
 * receives DownloadCallbacks as this, hence the labeled receiver for the pack info.
 */
internal fun StickerPackInfo.toDownloadInfo(statusPack: StickerPack?): DownloadInfo? {
    val validLink = zipUrl
    val checksum = zipSha256
    if (validLink != null && checksum != null) {
        return DownloadInfo(validLink, id, version, checksum, name.toString()) {
            configureDownload(statusPack, this@toDownloadInfo, this)
        }
    }
    return null
}

private fun configureDownload(
    pack: StickerPack?,
    info: StickerPackInfo,
    downloadInfo: DownloadCallbacks,
) {
    // Download progress goes to secondary progress, while extraction later reports through the
    // primary onProgress.
    downloadInfo.onProgress { updateDownloadProgress(pack, it) }
    downloadInfo.onFileReady { onPackDownloaded(pack, info, it) }
    downloadInfo.onError { onDownloadError(pack, it) }
}

private fun updateDownloadProgress(pack: StickerPack?, value: Double) {
    pack?.loadState?.onSecondaryProgress(value)
}

private fun onPackDownloaded(pack: StickerPack?, info: StickerPackInfo, zipFile: File) {
    // The catch covers only the code before launch. Failures inside the coroutine are handled by
    // its own catch.
    try {
        // Completion is signalled before extraction starts; onFileReady later reports the unpacked
        // folder.
        pack?.loadState?.onComplete()
        val backgroundScope = AppComponent.instance.appScope
        // Uses the app-wide scope, so extraction continues after the caller's scope ends.
        backgroundScope.launch(Dispatchers.IO) {
            var tempStickerDir: File? = null
            try {
                ensureStickerConfig("sticker_config")
                // Unzipping into a fresh temp directory keeps the sticker root untouched if
                // extraction fails; the catch removes this directory.
                tempStickerDir = Files.createTempDirectory("sticker_").toFile()
                val unzipFolder = ZipFileUtils.instance.unzip(zipFile, tempStickerDir) {
                    reportExtractProgress(pack, it)
                }
                // The folder name comes from the passed-in metadata, not from the parsed JSON.
                val finalStickerDir = File(StickerStorage.instance.rootDir, StickerPackFiles.folderName(info))
                unzipFolder.renameTo(finalStickerDir)
                val stickerInfoFile = File(finalStickerDir, "stickerPack.json")
                // If the archive has no stickerPack.json, readText throws and control goes to the
                // inner catch.
                val configContent = stickerInfoFile.readText()
                val stickerPack = JsonParser.instance.fromJson(configContent, StickerPackInfo::class.java)
                StickerPackFiles.prepareStickers(info, stickerInfoFile, stickerPack.stickers)
                // The archive is deleted only after the stickers are prepared; the catch deletes
                // it on failure.
                zipFile.delete()
                withContext(Dispatchers.Main) {
                    // Stickers are sorted by their sort field through CompareUtils; a null
                    // stickers list leaves displayStickers null.
                    pack?.displayStickers = stickerPack.stickers?.sortedWith { first, second ->
                        CompareUtils.compare(first.sort, second.sort)
                    }.toStickers(finalStickerDir.name)
                    pack?.selectedPosition = 2
                    pack?.loadState?.onFileReady(File(StickerStorage.instance.rootDir, finalStickerDir.name))
                }
            } catch (error: Exception) {
                CommunityLog.d("StickerPackInfo-Ext", null, error)
                tempStickerDir?.deleteRecursively()
                zipFile.delete()
                withContext(Dispatchers.Main) {
                    pack?.loadState?.onError(error)
                    pack?.selectedPosition = 1
                }
            }
        }
    } catch (error: Exception) {
        CommunityLog.d("StickerPackInfo-Ext", null, error)
        pack?.loadState?.onError(error)
        pack?.selectedPosition = 1
    }
}

/**
 * Invoked from the unzip callback without switching to Main.
 */
private fun reportExtractProgress(pack: StickerPack?, value: Double) {
    pack?.selectedPosition = 4
    pack?.loadState?.onProgress(value)
}

private fun onDownloadError(pack: StickerPack?, throwable: Throwable) {
    pack?.selectedPosition = 1
    pack?.loadState?.onError(throwable)
    // Download failures are also reported to analytics, while extraction failures are only logged.
    AnalyticsHelper.recordException(throwable)
}

/**
 * Builds an image pack with no icon resource; stickers default to null.
 */
internal fun StickerPackInfo.toStickerPack(stickers: List<Sticker>? = null) = StickerPack(
    packId = id,
    packName = name.toString(),
    packType = StickerPack.PackType.TYPE_IMAGE,
    iconResId = null,
    iconUri = toUri(),
    stickers = stickers,
)
