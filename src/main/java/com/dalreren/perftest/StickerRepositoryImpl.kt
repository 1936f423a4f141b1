/*
 * Implements the repository by sending network calls to a lazily fetched StickerService. The
 * recent emojis are kept as a JSON list in the settings store. addRecentEmoji reads the current
 * list back through getRecentEmojis, puts the new emoji first, drops any older copy of it, and
 * cuts the list to MAX_RECENT entries.
 */
package com.dalreren.perftest

import com.oplus.community.sticker.entity.StickerPackInfo
import com.oplus.community.sticker.repository.StickerService
import com.oplus.community.sticker.ui.entity.EmojiSticker
import com.oplus.community.sticker.ui.entity.Sticker
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Reads sticker packs through [StickerService]; the recent emojis (most recent first, at most
 * [MAX_RECENT]) are kept in the settings store as JSON.
 */
internal class StickerRepositoryImpl : StickerRepository {

    /**
     * The service is looked up from ServiceRegistry on first use rather than when the repository
     * is built.
     */
    private val service: StickerService by lazy { ServiceRegistry.getService(StickerService::class.java) }

    override suspend fun getStickerPacks(): HttpResponse<List<StickerPackInfo>> = service.getStickerPacks()

    /**
     * Retrofit's execute blocks the calling thread until the response arrives.
     */
    override fun downloadFile(url: String): Response<ResponseBody> = service.downloadFile(url).execute()

    override fun getRecentEmojis(): List<Sticker> {
        val json = SettingsStore.getValue(KEY_RECENT_EMOJIS, "")
        // A null parse result becomes an empty list, so callers never get null.
        return JsonParser.parseList(json, RecentEmoji::class.java).orEmpty()
            .map { EmojiSticker(it.id, it.name, it.codePoint) }
    }

    override fun addRecentEmoji(sticker: EmojiSticker) {
        // For a stored list [B, A, C], adding A gives [A, B, C]. With 32 stored and a new emoji
        // added, the oldest entry falls off.
        val recent = listOf(RecentEmoji(sticker.id, sticker.name, sticker.codePoint)) +
            getRecentEmojis().filterIsInstance<EmojiSticker>()
                .filter { it.id != sticker.id }
                .map { RecentEmoji(it.id, it.name, it.codePoint) }
        SettingsStore.putValue(KEY_RECENT_EMOJIS, JsonParser.toJson(recent.take(MAX_RECENT)))
    }

    private data class RecentEmoji(val id: Long, val name: String, val codePoint: String)

    private companion object {
        const val KEY_RECENT_EMOJIS = "key_sticker_recent_emojis"
        const val MAX_RECENT = 32
    }
}
