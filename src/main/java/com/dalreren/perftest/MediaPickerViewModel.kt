/*
 * Holds state for a media picker: the selected album drives, through switchMap, a LiveData of that
 * album's media loaded from GalleryRepository, which MediaPager wraps, while currentMedia tracks
 * the item in focus. The selection spec must be in the saved state before construction. Selecting
 * a media item sets both the current item and its album.
 */
package com.dalreren.perftest

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.oplus.microfiche.entity.SelectionSpec
import com.oplus.microfiche.internal.entity.AlbumItem
import com.oplus.microfiche.internal.entity.MediaItem

class MediaPickerViewModel(context: Context, savedStateHandle: SavedStateHandle) : ViewModel() {
    private val selectedAlbum = MutableLiveData<AlbumItem?>()
    private val mediaItems: LiveData<List<MediaItem>?>
    val mediaPager: MediaPager
    private val selectionSpec: SelectionSpec
    val currentMedia = MutableLiveData<MediaItem>()
    init {
        // Construction throws IllegalArgumentException when the saved state lacks the spec, so the
        // ViewModel cannot exist without it.
        selectionSpec =
            savedStateHandle["com.oplus.microfiche.extra.SELECTION_SPEC"] ?: throw IllegalArgumentException(
                "selection spec is null"
            )
        // Each new album value swaps the source LiveData; a null album yields a LiveData holding
        // null rather than an empty list.
        mediaItems = selectedAlbum.switchMap {
            loadAlbumMedia(context, this, it)
        }
        mediaPager = MediaPager(mediaItems)
    }
    private fun loadAlbumMedia(
        context: Context,
        viewModel: MediaPickerViewModel,
        it: AlbumItem?
    ): LiveData<List<MediaItem>?> = when {
        it != null -> GalleryRepository.getMediaFlow(
            context.contentResolver,
            viewModel.selectionSpec,
            it
        ).asLiveData()
        else -> MutableLiveData(null)
    }
    fun setCurrentMedia(mediaItem: MediaItem) {
        this.currentMedia.value = mediaItem
    }
    fun selectMediaInAlbum(mediaItem: MediaItem, albums: List<AlbumItem>) {
        val selectedAlbumItem = albums.firstOrNull {
            it.albumId == mediaItem.albumId
        }
        // If no album in the list has the item's albumId, the selected album becomes null and the
        // media list emits null.
        setCurrentMedia(mediaItem)
        setSelectedAlbum(selectedAlbumItem)
    }
    fun setSelectedAlbum(albumItem: AlbumItem?) {
        this.selectedAlbum.value = albumItem
    }
}
