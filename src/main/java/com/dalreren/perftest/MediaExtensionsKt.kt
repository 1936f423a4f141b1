package com.dalreren.perftest

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import com.oplus.gallery.olive_decoder_android.AndroidOliveDecode
import com.oplus.microfiche.R
import com.oplus.microfiche.entity.SelectionSpec
import com.oplus.microfiche.internal.entity.AlbumItem
import com.oplus.microfiche.internal.entity.MediaItem
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

private val mainHandler = Handler(Looper.getMainLooper())

internal val getMainHandler: Handler
    get() = mainHandler

internal fun SmartStore<MediaItem>.canSelect(selectionSpec: SelectionSpec, item: MediaItem?): Boolean {
    if (item == null) {
        return false
    }

    // In single type mode, any selected item of another media type blocks this item.
    if (selectionSpec.singleMediaType && count { item.mediaType != it.mediaType } > 0) {
        return false
    }

    // Counts exclude the candidate item, hence strict "<": with maxSelectable 9 and 8 selected,
    // one more is allowed.
    return size < selectionSpec.maxSelectable &&
            // Per-type limits apply only to items of that type.
            (!item.isImage || count { it.isImage } < selectionSpec.maxImageSelectable) &&
            (!item.isVideo || count { it.isVideo } < selectionSpec.maxVideoSelectable)
}

/**
 * SQL keyword joining the conditions of this filter.
 */
internal fun MediaFilter.linkSymbol() =
    if (filterType == 0) "OR" else "AND"

/**
 * SQL comparison operator used by the conditions of this filter.
 */
internal fun MediaFilter.matchSymbol() =
    if (filterType == 0) "=" else "!="

/**
 * Get predefined max selectable count given the media type.
 */
internal fun SelectionSpec.maxCountFor(mediaType: MediaTypes.MediaKind?): Int {
    // Without single media type mode only the total limit applies.
    if (!singleMediaType) {
        return maxSelectable
    }

    // Any kind other than image or video, or null, falls back to the total limit.
    return when (mediaType) {
        MediaTypes.MediaKind.IMAGE -> maxImageSelectable
        MediaTypes.MediaKind.VIDEO -> maxVideoSelectable
        else -> maxSelectable
    }
}

/**
 * Create [MediaFilter] from the filter string of this spec.
 */
internal fun SelectionSpec.parseFilter(): MediaFilter? {
    val json = filterString ?: return null

    return MediaFilterParser.parse(json)
}

/**
 * Get the storage volume with uri.
 */
internal fun Context.findStorageVolume(uri: Uri): StorageVolume? {
    // Any failure while resolving the volume yields null.
    return try {
        val storageManager: StorageManager = getSystemService(StorageManager::class.java)
        storageManager.getStorageVolume(uri)
    } catch (e: Exception) {
        // if failed to get correct StorageVolume object of input uri,  return null here.
        null
    }
}

/**
 * Get different list item layout id according to item type.
 */
internal fun MediaItem.viewType(): Int {
    // GIF is checked before video, so an item flagged as both gets the GIF layout.
    if (this.isGif) {
        // .gif type picture
        return R.layout.list_item_gif
    }
    if (this.isVideo) {
        // video
        return R.layout.list_item_video
    }
    // normal picture item
    return R.layout.list_item_image
}

/**
 * Formats this item's duration as human readable text.
 */
internal fun MediaItem.formatFileSize(): String {
    // Negative durations are shown as zero.
    return MediaUtils.formatDuration(duration.coerceAtLeast(0L))
}

/**
 * Asynchronously loads and formats this item's duration as human readable text.
 */
internal suspend fun MediaItem.loadHumanReadableDuration(context: Context): String {
    val cachedDuration: Long? = loadedDuration
    val longDuration: Long? = cachedDuration ?: withContext(Dispatchers.IO) {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            // When the path has no existing file, the content uri is read instead.
            if (FileUtils.existingFile(path) == null) {
                mediaMetadataRetriever.setDataSource(context, uri)
            } else {
                mediaMetadataRetriever.setDataSource(path)
            }
            val duration = mediaMetadataRetriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_DURATION
            )
            val result = duration?.let { it.toLongOrNull() }
            if (result != null) {
                // Only a parsed duration is cached; failures return -1 and are retried on the next
                // call.
                loadedDuration = result
            }
            result
        } catch (e: Exception) {
            -1L
        } finally {
            mediaMetadataRetriever.release()
        }
    }

    // Null or -1 from a failed load is shown as zero.
    val finalDuration = if (longDuration != null) {
        longDuration.coerceAtLeast(0L)
    } else {
        0L
    }
    return MediaUtils.formatDuration(finalDuration)
}

/**
 * Asynchronously converts and maps each cursor to a list of items.
 */
internal fun <S, T> Flow<CursorSource>.mapToList(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    cacheColumns: (Cursor) -> S,
    mapper: (Cursor, S) -> T
): Flow<List<T>> = flow {
    collect { cursorProvider: CursorSource ->
        val result = cursorProvider.toList(dispatcher, cacheColumns, mapper)

        // A failed query emits nothing, so downstream keeps the last list.
        if (result != null) emit(result)
    }
}

internal fun ContentResolver.observeQuery(
    uri: Uri,
    projection: Array<String>?,
    queryArgs: Bundle?,
    notifyForDescendants: Boolean
): Flow<CursorSource> {
    val request = ContentQuery(this, uri, projection, queryArgs)

    return flow<CursorSource> {
        // The first query runs right away, before the observer exists, so the initial result never
        // waits for a change.
        emit(request)

        val channel = Channel<CursorSource>(Channel.CONFLATED)
        // onChange runs on the main looper; trySend never suspends there, and on a conflated
        // channel it replaces any signal not yet taken.
        val observer = object : ContentObserver(getMainHandler) {
            override fun onChange(selfChange: Boolean) {
                channel.trySend(request)
            }
        }

        registerContentObserver(uri, notifyForDescendants, observer)
        try {
            // Each change signal sends the request downstream again so that it queries anew.
            // The conflated channel keeps at most one pending signal while downstream is busy.
            for (signal in channel) emit(request)
        } finally {
            // Runs when the collector cancels or finishes, so the observer never outlives the
            // flow.
            unregisterContentObserver(observer)
        }
    }
}

/**
 * Create a Flow of [CursorSource] with same syntax as [android.content.ContentProvider.query].
 */
internal fun ContentResolver.query(
    uri: Uri,
    projection: Array<String>? = null,
    selection: String? = null,
    selectionArgs: Array<String>? = null,
    sortOrder: String? = null,
    pageOffset: Int? = null,
    pageLimit: Int? = null,
    notifyForDescendants: Boolean = false
): Flow<CursorSource> {
    return observeQuery(
        uri,
        projection,
        MediaUtils.createQueryArgs(
            selection,
            selectionArgs,
            sortOrder,
            pageOffset,
            pageLimit
        ),
        notifyForDescendants
    )
}

internal suspend fun VideoPlayer.setDataSource(context: Context, uri: Uri) {
    withContext(Dispatchers.IO) {
        val decode = AndroidOliveDecode.create(context, uri)
        var parcelFileDescriptor =
            MotionPhotoCache.getTranscodeVideoFd(decode, context) {
                context.contentResolver.openInputStream(uri)
            }
        // Without a descriptor, the player's data source is left unchanged.
        if (parcelFileDescriptor != null) {
            setDataSource(parcelFileDescriptor)
        }
    }
}

internal suspend fun VideoPlayer.setDataSource(context: Context, item: MediaItem) {
    withContext(Dispatchers.IO) {
        val decode = AndroidOliveDecode.create(context, item.path)
        var parcelFileDescriptor =
            MotionPhotoCache.getTranscodeVideoFd(decode, context) {
                var file = File(item.path)
                // A missing local file falls back to the content uri.
                if (!file.exists()) {
                    context.contentResolver.openInputStream(item.uri)
                } else {
                    FileInputStream(file)
                }
            }
        if (parcelFileDescriptor != null) {
            setDataSource(parcelFileDescriptor)
        }
    }
}

internal suspend fun List<AlbumItem>.smartGrouping(groupMedia: Boolean): List<AlbumItem> =
    withContext(Dispatchers.IO) {
        // The initial selector is also handed to the operation for the first item, so three albums
        // with one bucket id give count 3. Groups keep the order in which each bucket id first
        // appears.
        val source = this@smartGrouping
        // Albums sharing a bucket id are merged; the group counts how many were merged.
        val result: List<AlbumItem> =
            source.groupingBy { it.bucketId }
                .fold(
                    { _, item -> item.toAlbumGroup().apply { count = 0L } },
                    { _, group, _ -> group.apply { count += 1L } }
                )
                .values
                .map(AlbumGroup::toAlbumItem)
        if (groupMedia) {
            // The all-album is built from the merged groups and always placed first.
            listOf(MediaUtils.createAllAlbum(result)) + result
        } else {
            result
        }
    }

/**
 * Invokes the receiver [CursorSource] to start a query and collect the results to a list.
 */
internal suspend fun <S, T> CursorSource.toList(
    dispatcher: CoroutineDispatcher,
    cacheColumns: (Cursor) -> S,
    mapper: (Cursor, S) -> T
): List<T>? = withContext(dispatcher) {
    // A null cursor yields null, which mapToList drops instead of emitting. The cursor is closed
    // after mapping.
    execute()?.use { cursor ->
        val cachedColumns = cacheColumns(cursor)
        ArrayList<T>(cursor.count)
            .apply {
                while (cursor.moveToNext()) {
                    add(mapper(cursor, cachedColumns))
                }
            }
    }
}

internal fun AlbumItem.toAlbumGroup(): AlbumGroup {
    return AlbumGroup(bucketId, displayName, coverUri, mediaCount)
}
