/*
 * Describes one sticker pack (id, name, type, icon and sticker list), passes between components as
 * a Parcelable, and supplies the tab layout, page fragment and item sizes the panel needs for that
 * pack. writeToParcel and the private Parcel constructor must keep the same field order, with an
 * int flag before each nullable field. displayStickers, selectedPosition and loadState are mutable
 * UI state kept out of equals, hashCode and the parcel.
 */
package com.oplus.community.sticker.ui.entity

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.Constants
import com.dalreren.perftest.LoadCallback
import com.dalreren.perftest.StickerFragment
import com.oplus.community.sticker.R

class StickerPack(
    private val packId: Long,
    private val packName: String,
    val packType: PackType,
    val iconResId: Int? = null,
    val iconUri: Uri? = null,
    private val stickers: List<Sticker>? = null
) : Parcelable {

    val id: Long
        get() = packId

    val name: String
        get() = packName

    val type: PackType
        get() = packType

    val tabLayoutId: Int
        get() {
            // Emoji packs use the emoji tab layout; every other type gets the image-icon layout,
            // which the panel fills from iconResId or iconUri.
            return when (packType) {
                PackType.TYPE_EMOJI -> R.layout.tab_layout_emoji_icon
                else -> R.layout.tab_layout_image_icon
            }
        }

    /**
     * Stickers displayed for this pack; every assigned sticker is tagged with the pack name.
     */
    var displayStickers: List<Sticker>? = stickers
        set(value) {
            value?.forEach { it.stickerPackName = packName }
            field = value
        }

    init {
        // A property initializer bypasses the custom setter, so this assignment is what tags the
        // constructor's stickers with packName, including after unparceling.
        displayStickers = stickers
    }

    var selectedPosition: Int = 0

    /**
     * writeToParcel does not write this, so an unparcelled pack starts with no load callback.
     */
    @Transient
    var loadState: LoadCallback? = null

    enum class PackType(private val typeCode: Int) {
        TYPE_EMOJI(0),
        TYPE_IMAGE(2)
    }

    typealias Type = PackType

    fun createStickerFragment(stickerClicked: ((Sticker) -> Unit)?): Fragment =
        StickerFragment.newInstance(this).apply {
            // Clicks go through the companion helper, which ignores them when stickerClicked is
            // null.
            setOnStickerClickListener { sticker -> onStickerClicked(stickerClicked, sticker) }
        }

    /**
     * Emoji packs measure one sample character in the emoji text appearance and add 10%, so a 40px
     * glyph gives 44px. Image packs use the item dimension, widened by the extra horizontal space
     * when isDomesticEnvironment() is true.
     */
    fun getStickerWidth(context: Context) = when (packType) {
        PackType.TYPE_EMOJI ->
            AppCompatTextView(context).run {
                setTextAppearance(R.style.Orbit_TextAppearance_Emoji)
                paint.measureText("\uD83D\uDE00") * 1.1f
            }
        PackType.TYPE_IMAGE -> with(context.resources) {
            getDimension(R.dimen.image_sticker_item_size).let {
                if (Constants.HELPER.isDomesticEnvironment()) {
                    it + getDimension(R.dimen.image_sticker_horizontal_extra_space)
                } else it
            }
        }
    }

    fun getHorizontalPadding(context: Context) = with(context.resources) {
        if (Constants.HELPER.isDomesticEnvironment()) {
            getDimension(R.dimen.sticker_horizontal_padding_for_export)
        } else {
            getDimension(R.dimen.sticker_horizontal_padding)
        }
    }

    /**
     * Compares only the six constructor values, so packs that differ only in displayStickers,
     * selectedPosition or loadState are equal. hashCode mixes the same fields, with nulls counting
     * as 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is StickerPack) return false

        if (this.packId != other.packId) return false
        if (this.packName != other.packName) return false
        if (this.packType != other.packType) return false
        if (this.iconResId != other.iconResId) return false
        if (this.iconUri != other.iconUri) return false
        if (this.stickers != other.stickers) return false

        return true
    }

    override fun hashCode(): Int {
        var result = packId.hashCode()
        result = 31 * result + packName.hashCode()
        result = 31 * result + packType.hashCode()
        result = 31 * result + (iconResId?.hashCode() ?: 0)
        result = 31 * result + (iconUri?.hashCode() ?: 0)
        result = 31 * result + (stickers?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StickerPack(" +
            "id=$packId, " +
            "name=$packName, " +
            "type=$packType, " +
            "iconResId=$iconResId, " +
            "iconUri=$iconUri, " +
            "_stickers=$stickers)"
    }

    companion object {
        private fun onStickerClicked(
            stickerClicked: ((Sticker) -> Unit)?,
            sticker: Sticker
        ) {
            stickerClicked?.invoke(sticker)
        }

        /**
         * Only the emoji type has a loader, which reads its config from assets using the
         * application context; any other type yields null.
         */
        suspend fun loadPack(type: PackType): StickerPack? =
            when (type) {
                PackType.TYPE_EMOJI -> EmojiSticker.loadFromAssetConfig(AppComponent.instance.context)
                else -> null
            }

        @JvmField
        val CREATOR: Parcelable.Creator<StickerPack> = object : Parcelable.Creator<StickerPack> {
            override fun createFromParcel(parcel: Parcel): StickerPack {
                return StickerPack(parcel)
            }

            override fun newArray(size: Int): Array<StickerPack?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads fields in writeToParcel's order. The type name is resolved with valueOf, which throws
     * on an unknown name. A 0/1 flag comes before iconResId, then the Uri, then a 0/1 flag
     * followed by a count and that many Sticker parcelables.
     */
    private constructor(parcel: Parcel) : this(

        parcel.readLong(),

        parcel.readString()!!,

        PackType.valueOf(parcel.readString()!!),

        if (parcel.readInt() == 0) null else parcel.readInt(),

        parcel.readParcelable(StickerPack::class.java.classLoader),

        if (parcel.readInt() == 0) null
        else ArrayList<Sticker>().apply {
            repeat(parcel.readInt()) {
                add(parcel.readParcelable<Sticker>(StickerPack::class.java.classLoader)!!)
            }
        }
    )

    /**
     * For example, a pack with no iconResId and two stickers writes id, name, type, 0, the Uri,
     * then 1, 2 and the two stickers.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(packId)
        writeString(packName)
        writeString(packType.name)
        if (iconResId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(iconResId)
        }
        writeParcelable(iconUri, flags)
        if (stickers == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(stickers.size)
            stickers.forEach {
                writeParcelable(it, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
