/*
 * Builds the gallery's media-store queries. For a selection spec it makes the where clause,
 * arguments, projection and newest-first order of both the album query and the per-album media
 * query. It packs these, with optional paging, into the Bundle that ContentQuery hands to
 * ContentResolver.query. It also parses a spec's MIME filter from JSON, builds the album of all
 * media and formats durations.
 */
package com.dalreren.perftest

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import com.oplus.microfiche.R
import com.oplus.microfiche.entity.SelectionSpec
import com.oplus.microfiche.internal.entity.AlbumItem
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject

/** One query of the media store, run each time it is collected. */
interface CursorSource {
    fun execute(): Cursor?
}

class ContentQuery(
    private val resolver: ContentResolver,
    private val uri: Uri,
    private val projection: Array<String>?,
    private val queryArgs: Bundle?,
) : CursorSource {
    /**
     * Uses the Bundle form of query, so selection, order, offset and limit all travel in
     * queryArgs. The result may be null, as the resolver allows.
     */
    override fun execute(): Cursor? = resolver.query(uri, projection, queryArgs, null)
}

/**
 * Forwards to mapToList, with mapIndex as its column cache and mapData as its row mapper.
 */
internal fun <S, T> Flow<CursorSource>.mapCursorFlow(mapIndex: (Cursor) -> S, mapData: (Cursor, S) -> T): Flow<List<T>> =
    mapToList(cacheColumns = mapIndex, mapper = mapData)

internal suspend fun smartGrouping(albums: List<AlbumItem>, isAlbum: Boolean) = albums.smartGrouping(isAlbum)

/** Which media to leave out (filterType 1) or keep only (0), by MIME type. */
class MediaFilter(val mimeTypes: List<String>, val filterType: Int) {
    typealias MediaKind = MediaTypes.MediaKind
}

internal fun MediaFilter.matchOperator() = matchSymbol()
internal fun MediaFilter.linkOperator() = linkSymbol()

/** Reads a spec's filter: `{"mimeTypes":["image/gif"],"exclude":true}`. */
object MediaFilterParser {
    fun parse(json: String): MediaFilter {
        val obj = JSONObject(json)
        val types = obj.optJSONArray("mimeTypes")
        // A missing mimeTypes array gives an empty list, and a missing or false exclude gives 0.
        // The documented example parses to mime types ["image/gif"] with filterType 1.
        return MediaFilter(List(types?.length() ?: 0) { types!!.getString(it) }, if (obj.optBoolean("exclude")) 1 else 0)
    }
}

/** "m:ss" of a duration in milliseconds. */
fun MediaUriHelper.formatDuration(millis: Long): String = (millis / 1000).let { "%d:%02d".format(it / 60, it % 60) }

fun MediaUriHelper.createQueryArgs(selection: String?, selectionArgs: Array<String>?, sortOrder: String?, pageOffset: Int?, pageLimit: Int?) =
    Bundle().apply {
        putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
        putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
        putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder)
        // Offset and limit are put only when given, so a null leaves the query unpaged. Null
        // selection, arguments and order are stored as null entries.
        pageOffset?.let { putInt(ContentResolver.QUERY_ARG_OFFSET, it) }
        pageLimit?.let { putInt(ContentResolver.QUERY_ARG_LIMIT, it) }
    }

/** The album of every medium (no bucket), with the newest album's cover. */
fun MediaUriHelper.createAllAlbum(albums: List<AlbumItem>) = AlbumItem(
    null, AppComponent.instance.context.getString(R.string.gallery_album_all),
    albums.firstOrNull()?.coverUri ?: Uri.EMPTY, albums.sumOf { it.mediaCount },
)

/** Albums come merged by bucket, behind the album of all media. */
object AlbumListHelper {
    // Prepending is off: this always returns false.
    fun isPrependEnabled() = false
    // Delegates to createAllAlbum: the bucket id is null, the cover is the first album's or
    // Uri.EMPTY when the list is empty, and the count is the sum of all counts, 0 when there are
    // none.
    fun createCombinedAlbum(albums: List<AlbumItem>) = MediaUriHelper.createAllAlbum(albums)
}

/**
 * Makes the selection both queries share. For example, IMAGE and VIDEO with no MIME clause give
 * "(media_type=? OR media_type=?) AND _size>0" with args "1" and "3". Kinds other than IMAGE and
 * VIDEO are dropped, and rows of size zero are left out.
 */
private fun mediaTypeClause(spec: SelectionSpec): Pair<String, List<String>> {
    val types = spec.mediaTypes.mapNotNull {
        when (it) {
            MediaTypes.MediaKind.IMAGE -> FileColumns.MEDIA_TYPE_IMAGE
            MediaTypes.MediaKind.VIDEO -> FileColumns.MEDIA_TYPE_VIDEO
            else -> null
        }
    }
    val filter = spec.parseFilter()
    // Clause and args are built in the same order, media types first and then the filter's MIME
    // types, so each ? meets its value; callers append their own conditions after these.
    val clause = types.joinToString(" OR ", "(", ")") { "${FileColumns.MEDIA_TYPE}=?" } +
        " AND ${FileColumns.SIZE}>0" + (filter.buildMimeTypeClause() ?: "")
    return clause to (types.map { it.toString() } + (filter?.mimeTypes ?: emptyList()))
}

/**
 * The Files table of the external volume, which holds images and videos alike.
 */
private val FILES_URI: Uri = MediaStore.Files.getContentUri("external")
private const val NEWEST_FIRST = "${FileColumns.DATE_MODIFIED} DESC"

object AlbumQueryArgs {
    fun uri(spec: SelectionSpec) = FILES_URI
    fun projection(spec: SelectionSpec) =
        arrayOf(FileColumns._ID, FileColumns.BUCKET_ID, FileColumns.BUCKET_DISPLAY_NAME, FileColumns.MIME_TYPE)
    fun selection(spec: SelectionSpec) = mediaTypeClause(spec).first
    fun selectionArgs(spec: SelectionSpec) = mediaTypeClause(spec).second.toTypedArray()
    fun sortOrder(spec: SelectionSpec) = NEWEST_FIRST
}

/** The media of one album (all media for the album without bucket). */
object MediaQueryArgs {
    fun uri(spec: SelectionSpec, album: AlbumItem) = FILES_URI
    fun projection(spec: SelectionSpec, album: AlbumItem) = arrayOf(
        FileColumns._ID, FileColumns.BUCKET_ID, FileColumns.DISPLAY_NAME, FileColumns.MIME_TYPE,
        FileColumns.SIZE, FileColumns.DURATION, FileColumns.DATA,
    )
    /**
     * An album with a null bucketId adds no bucket condition, so it lists every medium. Otherwise
     * the bucket id's ? comes last, matching its place in selectionArgs.
     */
    fun selection(spec: SelectionSpec, album: AlbumItem) =
        mediaTypeClause(spec).first + (album.bucketId?.let { " AND ${FileColumns.BUCKET_ID}=?" } ?: "")
    /**
     * listOfNotNull adds the bucket id only when there is one, so the number of args stays equal
     * to the number of ? in selection.
     */
    fun selectionArgs(spec: SelectionSpec, album: AlbumItem) =
        (mediaTypeClause(spec).second + listOfNotNull(album.bucketId)).toTypedArray()
    fun sortOrder(spec: SelectionSpec, album: AlbumItem) = NEWEST_FIRST
}
