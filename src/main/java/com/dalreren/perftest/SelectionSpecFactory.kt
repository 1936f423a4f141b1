package com.dalreren.perftest

import android.content.Context
import com.oplus.microfiche.entity.SelectionSpec

/**
 * The [SelectionSpec]s the media helpers open the app's gallery with.
 *
 * Without GIFs the spec's filter leaves them out: `{"mimeTypes":["image/gif"],"exclude":true}`.
 */
object SelectionSpecFactory {

    private const val NO_GIF_FILTER = "{\"mimeTypes\":[\"image/gif\"],\"exclude\":true}"

    /** Up to [maxSelectable] images; one image ends the session at once. */
    fun forImages(context: Context, maxSelectable: Int, isShowGif: Boolean): SelectionSpec =
        SelectionSpec(
            listOf(MediaTypes.MediaKind.IMAGE), true, maxSelectable, maxSelectable, 0,
            maxSelectable == 1, true, null, if (isShowGif) null else NO_GIF_FILTER,
        )

    /** Images and videos mixed: up to [maxSelectable] in all, of them up to [maxVideoSize] videos. */
    fun forMedias(context: Context, maxSelectable: Int, maxVideoSize: Int, isShowGif: Boolean): SelectionSpec =
        SelectionSpec(
            listOf(MediaTypes.MediaKind.IMAGE, MediaTypes.MediaKind.VIDEO), false, maxSelectable,
            maxSelectable, maxVideoSize, false, true, null, if (isShowGif) null else NO_GIF_FILTER,
        )
}
