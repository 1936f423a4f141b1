package com.dalreren.perftest

import com.oplus.community.sticker.entity.StickerPackInfo
import com.oplus.community.sticker.ui.entity.EmojiSticker
import com.oplus.community.sticker.ui.entity.Sticker
import com.oplus.community.sticker.ui.entity.StickerPack
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Sticker packs from the server, their files, and the emojis used last.
 */
internal interface StickerRepository {
    suspend fun getStickerPacks(): HttpResponse<List<StickerPackInfo>>

    fun downloadFile(url: String): Response<ResponseBody>

    fun getRecentEmojis(): List<Sticker>

    fun addRecentEmoji(sticker: EmojiSticker)

    companion object {
        /**
         * The packs the panel shows: the built-in ones, then the server's.
         */
        fun getStickerPacksFlow(): Flow<List<StickerPack>> = StickerManager.getSharedPacks()
    }
}
