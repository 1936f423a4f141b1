/*
 * Keeps the sticker pack list that the UI collects: packs built in code come first, then packs
 * described by a remote listing and matched against packs already on disk. checkForUpdates fetches
 * the listing no more than once per interval and passes it to updateRemotePacks. updateRemotePacks
 * replaces the remote list under a mutex. preprocessStickerPacks then reloads local packs, deletes
 * dropped or outdated pack folders and builds the display packs. The combined list is emitted to a
 * replaying shared flow. Selecting a pack later either marks it ready from disk or starts a
 * download.
 */
package com.dalreren.perftest

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import androidx.core.content.FileProvider
import com.oplus.community.sticker.entity.StickerPackInfo
import com.oplus.community.sticker.ui.entity.ImageSticker
import com.oplus.community.sticker.ui.entity.Sticker
import com.oplus.community.sticker.ui.entity.StickerPack
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 贴纸管理器单例
 */
internal object StickerManager {

    private const val TAG = "StickerManager"

    // 检查间隔时间（30分钟）
    private val CHECK_INTERVAL_MILLS = TimeUnit.MINUTES.toMillis(30)

    /**
     * Used both to fetch the pack listing and, through DownloadTask, to download packs.
     */
    private val repository: StickerRepository = StickerRepositoryImpl()

    /**
     * localPacks holds what LocalStickerLoader finds on disk, remotePacks the last fetched
     * listing, and stickerPacks the display packs built from both. Copy-on-write lists let
     * handleStickerPackSelected read them on the caller's thread while an update rewrites them on
     * IO.
     */
    private val localPacks: MutableList<StickerPackInfo> = CopyOnWriteArrayList()
    private val remotePacks: MutableList<StickerPackInfo> = CopyOnWriteArrayList()
    private val stickerPacks: MutableList<StickerPack> = CopyOnWriteArrayList()

    // 串行化远程数据更新与预处理
    private val updateMutex = Mutex()




    // 共享贴纸包数据流
    private val packsFlow =
        MutableSharedFlow<List<StickerPack>>(
            replay = 1
        )

    // 上次检查时间
    private var lastCheckTime = 0L

    // 缓存的默认贴纸包
    private var cachedDefaultPacks: List<StickerPack>? = null


    // 删除贴纸包对应的本地文件
    private fun deletePackFile(pack: StickerPackInfo) {
        // A null localPath deletes nothing; otherwise the path is resolved under the storage root
        // and the whole folder is removed.
        pack.localPath?.let { path ->
            File(
                StickerStorage.getRootDir(),
                path
            ).deleteRecursively()
        }
    }

    /**
     * 初始化贴纸包数据
     */
    init {
        // 初始化加载默认贴纸包
        AppComponent.instance.appScope.launch(Dispatchers.IO) {
            // Emits once at startup so collectors get the built-in packs before any remote check.
            // stickerPacks is still empty here unless an update has already filled it, and replay
            // = 1 hands this or any later list to new collectors.
            val defaultPacks = getDefaultPacks()
            packsFlow.emit(defaultPacks + stickerPacks)
        }
    }

    /**
     * 获取默认贴纸包类型
     */
    private fun getDefaultPackTypes(): Array<StickerPack.PackType> {
        return arrayOf(
            StickerPack.PackType.TYPE_EMOJI
        )
    }

    /**
     * 获取默认贴纸包列表
     */
    private suspend fun getDefaultPacks(): List<StickerPack> {
        // The first call loads and caches the result, even an empty list, so later calls,
        // including each update emission, reuse the same pack objects.
        return cachedDefaultPacks ?: loadDefaultPacks().also { cachedDefaultPacks = it }
    }

    /**
     * 根据文件名获取本地文件
     */
    private fun findLocalFile(fileName: String): File? {
        val file = File(StickerStorage.getRootDir(), fileName)
        // A missing file gives null, so both URI getters return null instead of a URI for a file
        // that does not exist.
        return if (file.exists()) file else null
    }

    /**
     * 根据文件名构建Content URI
     */
    private fun getFileUri(context: Context, fileName: String): Uri? {
        val file = findLocalFile(fileName) ?: return null
        // The authority must match a FileProvider declared in the manifest. getUriForFile throws
        // IllegalArgumentException when the file lies outside that provider's configured paths.
        // fileName is passed as the display name.
        return FileProvider.getUriForFile(
            context,
            context.packageName + ".fileProvider",
            file,
            fileName
        )
    }

    /**
     * 加载默认贴纸包数据
     */
    private suspend fun loadDefaultPacks(): List<StickerPack> {
        val defaultPacks = mutableListOf<StickerPack>()
        // Only TYPE_EMOJI is listed; a type whose loadPack returns null is left out of the result.
        getDefaultPackTypes().forEach { packType ->
            StickerPack.Companion.loadPack(packType)?.let { pack ->
                defaultPacks.add(pack)
            }
        }
        return defaultPacks
    }

    // 在IO线程重新加载本地贴纸包
    private suspend fun loadLocalStickerPacks() = withContext(Dispatchers.IO) {
        // Between clear and addAll the list is briefly empty to other readers; afterwards it holds
        // only what the loader returned.
        localPacks.clear()
        localPacks.addAll(LocalStickerLoader.load())
    }

    /**
     * 预处理贴纸包：加载本地数据并与远程数据合并
     */
    private suspend fun preprocessStickerPacks() {
        // 先清除之前的处理结果
        stickerPacks.clear()
        loadLocalStickerPacks()

        // With no local packs there is nothing to match or delete, so each remote pack is
        // converted with an explicit null and keeps the state toStickerPack gives it.
        if (localPacks.isEmpty()) {
            // 如果没有本地数据，直接加入远程数据
            remotePacks.forEach { remotePack ->
                stickerPacks.add(remotePack.toStickerPack(null))
            }
        } else {
            // 清除不在远程列表中的包
            removeStalePacks()

            // 处理远程包：查找本地对应 → 比较版本 → 标记最终状态
            remotePacks.forEach { remotePack ->
                val stickerPack = remotePack.toStickerPack()

                // Example: remote version 3 against local version 2 deletes the local folder and
                // drops the entry, so the pack stays unavailable and selecting it starts a
                // download. Equal versions load the stickers from localPath and mark the pack 2.
                localPacks.find { it.id == remotePack.id }?.let { localPack ->
                    if (remotePack.version != localPack.version) {
                        // 版本不一致：清除旧数据，状态保持为不可用
                        localPacks.remove(localPack)
                        deletePackFile(localPack)
                    } else {
                        // 版本一致：设置为可用状态，使用预加载数据
                        stickerPack.displayStickers = localPack.stickers.toStickers(localPack.localPath)
                        stickerPack.selectedPosition = 2 // 从本地加载，直接设为可用
                    }
                }
                // 本地找不到对应包：保持默认的不可用状态

                stickerPacks.add(stickerPack)
            }
        }
    }

    /**
     * Runs before version matching, so packs dropped remotely are deleted from disk and never
     * matched. The traversal runs over a snapshot, so removal during it is safe.
     */
    private fun removeStalePacks() {
        // Keyed by id; only presence is checked, so when ids are duplicated it does not matter
        // which entry is kept.
        val remoteMap = remotePacks.associateBy { it.id }
        // 删除不存在于远程列表中的包
        val iterator = localPacks.listIterator()
        while (iterator.hasNext()) {
            val localPack = iterator.next()
            if (remoteMap[localPack.id] == null) {
                localPacks.remove(localPack)
                deletePackFile(localPack)
            }
        }
    }

    /**
     * 启动贴纸包下载流程
     */
    private fun startDownload(stickerPackInfo: StickerPackInfo, stickerPack: StickerPack) {
        // 尝试创建下载任务
        val downloadTask = stickerPackInfo.toDownloadInfo(stickerPack)

        if (downloadTask != null) {
            // 更新状态为下载中
            stickerPack.selectedPosition = 3
            // 开始下载任务
            AppComponent.instance.appScope.launch(Dispatchers.IO) {
                // The download runs on the app scope, so startDownload returns immediately with
                // the pack already set to 3.
                DownloadTask(downloadTask).run(repository)
            }
        } else {
            // 无法创建下载任务，设置下载失败
            stickerPack.selectedPosition = 1
        }
    }

    /**
     * 更新远程贴纸包数据
     */
    private fun updateRemotePacks(updatedData: List<StickerPackInfo>) {
        AppComponent.instance.appScope.launch(Dispatchers.IO) {
            // Without the lock, two listings arriving close together could interleave the clear
            // and add steps on remotePacks and stickerPacks. With it, each emitted list is built
            // from a single listing.
            updateMutex.withLock {
                // 更新远程包数据
                remotePacks.clear()
                remotePacks.addAll(updatedData)

                // 处理更新后的数据
                // The result is defaults first, then remote packs in remote order.
                preprocessStickerPacks()
                // 合并默认包和远程包
                val allPacks = getDefaultPacks() + stickerPacks
                // 发送更新
                packsFlow.emit(allPacks)
            }
        }
    }

    /**
     * 检查更新
     */
    fun checkForUpdates(force: Boolean = false) {
        // 如果不是强制刷新且在检查间隔内，则跳过
        if (!force && lastCheckTime != 0L && SystemClock.elapsedRealtime() - lastCheckTime <= CHECK_INTERVAL_MILLS) {
            return
        }

        // 更新最后检查时间
        lastCheckTime = SystemClock.elapsedRealtime()

        AppComponent.instance.appScope.launch(Dispatchers.IO) {
            try {
                // 获取远程贴纸包数据
                val remoteData = repository.getStickerPacks().data
                // 如果获取到数据，则处理新数据
                remoteData?.let { updateRemotePacks(it) }
            } catch (e: Exception) {
                // 出错时重置检查时间
                lastCheckTime = 0L
                CommunityLog.d(TAG, "Get sticker packs error.", e)
            }
        }
    }

    /**
     * 获取贴纸内容URI
     */
    fun getStickerUri(context: Context, sticker: ImageSticker): Uri? {
        // Builds a path relative to the storage root, joining the sticker's folder and file name
        // with the platform separator.
        val contentFileName = "${sticker.folderName}${File.separatorChar}${sticker.contentFileName}"
        return getFileUri(context, contentFileName)
    }

    /**
     * 获取贴纸缩略图URI
     */
    fun getStickerThumbnailUri(context: Context, sticker: ImageSticker): Uri? {
        val thumbnailFileName = "${sticker.folderName}${File.separatorChar}${sticker.coverFileName}"
        return getFileUri(context, thumbnailFileName)
    }

    /**
     * 获取共享的贴纸包数据流
     */
    fun getSharedPacks(): Flow<List<StickerPack>> {
        return packsFlow
    }

    /**
     * 处理贴纸包选中事件
     */
    fun handleStickerPackSelected(stickerPack: StickerPack) {
        if (stickerPack.packType == StickerPack.PackType.TYPE_IMAGE) {
            // Only state 0 is acted on. States 1, 2 and 3 leave the pack untouched, so a failed
            // pack is not retried from here.
            when (stickerPack.selectedPosition) {
                0 -> { // 尚未加载：本地版本一致则直接使用，否则开始下载
                    val pack = remotePacks.find { it.id == stickerPack.id }
                    val local = localPacks.find { it.id == stickerPack.id }
                    // A pack missing from the remote listing is ignored. A local copy with the
                    // same version is marked ready, using localPath or else the pack name as its
                    // folder. Otherwise, when there is no local copy or the versions differ, a
                    // download starts.
                    pack?.let { newPack ->
                        local?.let { oldPack ->
                            if (newPack.version == oldPack.version) {
                                stickerPack.selectedPosition = 2
                                stickerPack.loadState?.onFileReady(
                                    File(
                                        StickerStorage.getRootDir(),
                                        oldPack.localPath ?: stickerPack.name
                                    )
                                )
                                return
                            }
                        }
                        startDownload(newPack, stickerPack)
                    }
                }
            }
        } else {
            stickerPack.selectedPosition = 2
            stickerPack.loadState?.onFileReady(null)
        }
    }
}

/** The pack a sticker comes from, as the publisher's analytics name it ([Sticker.stickerPackName]). */
val Sticker.packId: String?
    get() = stickerPackName
