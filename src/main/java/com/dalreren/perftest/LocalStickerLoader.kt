/*
 * Turns each subfolder of the sticker root that holds the info file into a StickerPackInfo, with
 * localPath set to the folder's name.
 */
package com.dalreren.perftest

import com.oplus.community.sticker.entity.StickerPackInfo
import java.io.File

/**
 * Finds the sticker packs already downloaded: every pack folder with its stickerPack.json.
 */
internal object LocalStickerLoader {
    fun load(): List<StickerPackInfo> {
        val folders = StickerStorage.getRootDir().listFiles { file -> file.isDirectory }.orEmpty()
        return folders.mapNotNull { folder ->
            val infoFile = File(folder, StickerPackFiles.INFO_FILE)
            if (!infoFile.exists()) return@mapNotNull null
            // A file that fails to read or parse drops only that pack.
            runCatching { JsonParser.fromJson(infoFile.readText(), StickerPackInfo::class.java) }
                .getOrNull()
                ?.also { it.localPath = folder.name }
        }
    }
}
