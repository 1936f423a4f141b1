package com.oplus.community.sticker.ui.entity

import android.content.Context
import android.os.Parcelable
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

/**
 * Implementations are Parcelable, so each must write and read its fields in matching order. commit
 * does nothing by default.
 */
interface Sticker : Parcelable {
    /**
     * Provide a unique id for sticker
     */
    val id: Long

    /**
     * Provide a name for sticker
     */
    val name: String

    /**
     * Provide a layoutId for sticker
     */
    val layoutId: Int

    /**
     * Provide a sticker pack name, if the sticker is from a sticker pack
     */
    var stickerPackName: String?

    /** The same as [stickerPackName]. */
    val packName: String?
        get() = stickerPackName
    /**
     * Commits this sticker into the given input connection.
     */
    fun commit(
        context: Context,
        inputConnection: InputConnection,
        editorInfo: EditorInfo
    ) = Unit

    /**
     * An empty companion lets extensions be declared on Sticker.Companion.
     */
    companion object
}
