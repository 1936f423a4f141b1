/*
 * Exposes the repository's recent emojis as LiveData and records newly used emojis through the
 * repository.
 */
package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.oplus.community.sticker.ui.entity.EmojiSticker
import com.oplus.community.sticker.ui.entity.Sticker

internal class StickerGridViewModel(
    private val repository: StickerRepository
) : ViewModel() {

    /**
     * The builder emits once, when the LiveData first becomes active; addRecentEmoji does not make
     * it emit again.
     */
    val recentlyEmojiFlowLatest: LiveData<List<Sticker>> = liveData {
        emit(repository.getRecentEmojis())
    }
    fun addRecentEmoji(value: EmojiSticker) {
        repository.addRecentEmoji(value)
    }
}
