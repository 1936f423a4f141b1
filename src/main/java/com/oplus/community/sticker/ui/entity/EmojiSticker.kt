/*
 * Models an emoji as a sticker that commits its code point text into the editor, and builds the
 * emoji pack from a bundled JSON asset. Only id, name and codePoint are parcelled, so
 * stickerPackName comes back as its default null.
 */
package com.oplus.community.sticker.ui.entity

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import com.dalreren.perftest.parseEmojiStickers
import com.oplus.community.sticker.R
import com.oplus.community.resources.R as ResourcesR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal data class EmojiSticker(
    override val id: Long,
    override val name: String,
    val codePoint: String,
    override var stickerPackName: String? = null
) : Sticker {

    override val layoutId = R.layout.emoji_item

    override fun commit(context: Context, inputConnection: InputConnection, editorInfo: EditorInfo) {
        // Inserts plain text with the cursor placed after it, unlike image stickers, which commit
        // a span.
        inputConnection.commitText(codePoint, 1)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(codePoint)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EmojiSticker> {
            override fun createFromParcel(parcel: Parcel) = EmojiSticker(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<EmojiSticker>(size)
        }
        /**
         * Reads the whole asset on the IO dispatcher. Inside run, the JSON text is the receiver
         * that parseEmojiStickers is called on, and the result is a pack with id 0.
         */
        suspend fun loadFromAssetConfig(context: Context) = withContext(Dispatchers.IO) {
            context.assets.open("chat_panel_emoji_list_config.json").bufferedReader().use { it.readText() }.run {
                StickerPack(0L, packName = "Emoji", packType = StickerPack.PackType.TYPE_EMOJI, iconResId = ResourcesR.drawable.ic_menu_sticker, stickers = parseEmojiStickers() )
            }
        }
    }
}
