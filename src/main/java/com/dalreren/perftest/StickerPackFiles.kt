package com.dalreren.perftest

import com.oplus.community.sticker.entity.StickerInfo
import com.oplus.community.sticker.entity.StickerPackInfo
import java.io.File

/**
 * The files of a downloaded sticker pack: its folder, and its stickerPack.json, which records the
 * pack as the server described it so that a later start finds the same version.
 */
internal object StickerPackFiles {
    const val INFO_FILE = "stickerPack.json"

    fun folderName(info: StickerPackInfo): String = "pack_${info.id}"

    /**
     * Writes the server's pack (id, version, name) with the stickers the zip holds into [infoFile].
     */
    fun prepareStickers(info: StickerPackInfo, infoFile: File, stickers: List<StickerInfo>?) {
        infoFile.writeText(JsonParser.toJson(info.copy(stickers = stickers)))
    }
}
