/*
 * Exposes album and media lists as coroutine flows. They are built from ContentResolver queries
 * whose cursors mapCursorFlow turns into AlbumItem and MediaItem lists. Album queries take their
 * arguments from AlbumQueryArgs. Media queries take theirs from MediaQueryArgs for one album, with
 * optional paging. Every album list then passes through AlbumFlow before it reaches the collector,
 * which either prepends a combined album or regroups the list.
 */
package com.dalreren.perftest

import android.content.ContentResolver
import android.database.Cursor
import com.oplus.microfiche.entity.SelectionSpec
import com.oplus.microfiche.internal.entity.AlbumItem
import com.oplus.microfiche.internal.entity.MediaItem

object GalleryRepository {

    /**
     * Each collect subscribes to the source with a fresh AlbumFlowCollector wrapping the caller's
     * collector. The transform therefore runs once for every list the source emits.
     */
    class AlbumFlow(
        private val source: kotlinx.coroutines.flow.Flow<List<AlbumItem>>
    ) : kotlinx.coroutines.flow.Flow<List<AlbumItem>> {
        override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<List<AlbumItem>>) {
            source.collect(AlbumFlowCollector(collector))
        }

        class AlbumFlowCollector(
            private val upstream: kotlinx.coroutines.flow.FlowCollector<List<AlbumItem>>
        ) : kotlinx.coroutines.flow.FlowCollector<List<AlbumItem>> {
            override suspend fun emit(value: List<AlbumItem>) {
                // The choice is re-evaluated on each emission, so the output follows the current
                // AlbumListHelper setting. For example, if [A, B] arrives with prepend enabled,
                // the collector receives [combined, A, B].
                val processed = if (AlbumListHelper.isPrependEnabled()) {
                    val all = AlbumListHelper.createCombinedAlbum(value)
                    listOf(all) + value
                } else {
                    smartGrouping(value, isAlbum = true)
                }
                upstream.emit(processed)
            }
        }
    }

    /**
     * These references are handed to mapCursorFlow. The column reader resolves column indices from
     * a cursor, and the matching item reader builds one item from the cursor using those indices.
     */
    private fun readAlbumColumns(cursor: Cursor) = AlbumItem.readColumns(cursor)
    private fun readAlbum(cursor: Cursor, columns: AlbumColumnsIndex) = AlbumItem.fromCursor(cursor, columns)
    private fun readMediaColumns(cursor: Cursor) = MediaItem.readColumns(cursor)
    private fun readMedia(cursor: Cursor, columns: MediaColumnsIndex) = MediaItem.fromCursor(cursor, columns)

    fun getAlbumFlow(
        contentResolver: ContentResolver,
        selectionSpec: SelectionSpec
    ): kotlinx.coroutines.flow.Flow<List<AlbumItem>> {
        val uri = AlbumQueryArgs.uri(selectionSpec)
        // Album queries follow changes below their uri and pass no paging arguments.
        return GalleryRepository.AlbumFlow(
            contentResolver.query(
                uri,
                AlbumQueryArgs.projection(selectionSpec),
                AlbumQueryArgs.selection(selectionSpec),
                AlbumQueryArgs.selectionArgs(selectionSpec),
                AlbumQueryArgs.sortOrder(selectionSpec),
                notifyForDescendants = true
            ).mapCursorFlow(
                mapIndex = ::readAlbumColumns,
                mapData = ::readAlbum
            )
        )
    }

    fun getMediaFlow(
        contentResolver: ContentResolver,
        selectionSpec: SelectionSpec,
        album: AlbumItem,
        pageOffset: Int? = null,
        pageLimit: Int? = null
    ): kotlinx.coroutines.flow.Flow<List<MediaItem>> {
        // The page offset and limit are passed straight to the query and both default to null.
        // Unlike albums, this query sets notifyForDescendants to false. The result is not wrapped
        // in AlbumFlow, so it gets no combined entry and no grouping.
        return contentResolver.query(
            MediaQueryArgs.uri(selectionSpec, album),
            MediaQueryArgs.projection(selectionSpec, album),
            MediaQueryArgs.selection(selectionSpec, album),
            MediaQueryArgs.selectionArgs(selectionSpec, album),
            MediaQueryArgs.sortOrder(selectionSpec, album),
            pageOffset,
            pageLimit,
            notifyForDescendants = false,
        ).mapCursorFlow(
            mapIndex = ::readMediaColumns,
            mapData = ::readMedia
        )
    }
}
