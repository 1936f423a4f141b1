/*
 * ViewModel for a media picker. It reads its SelectionSpec from saved state, tracks picked
 * MediaItems in a selection store, and exposes albums, album contents and one-shot UI events as
 * LiveData. Choosing an album through setSelectedAlbum or updateAlbumSelection drives switchMap,
 * which loads that album's media from GalleryRepository. The init coroutine mirrors the tracker's
 * selection into mediaItemsLiveData, which postMediaResult turns into a PickResult. Property
 * initializers run top to bottom, so selectionSpec must stay above the members that read it.
 */
package com.dalreren.perftest

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.oplus.community.resources.R
import com.oplus.microfiche.entity.ResultMedia
import com.oplus.microfiche.entity.SelectionSpec
import com.oplus.microfiche.internal.entity.AlbumItem
import com.oplus.microfiche.internal.entity.MediaItem
import kotlinx.coroutines.launch

class SelectionViewModel(context: Context, savedStateHandle: SavedStateHandle) : ViewModel() {
    private var enabled = false

    /**
     * This throws IllegalArgumentException when the saved state lacks the spec, so the ViewModel
     * cannot be built without it.
     */
    val selectionSpec: SelectionSpec =
        savedStateHandle["com.oplus.microfiche.extra.SELECTION_SPEC"] ?: throw IllegalArgumentException("selection spec is null")
    var isEnabled: Boolean

        get() = enabled
        set(enabled) {
            this.enabled = enabled
        }

    /**
     * The builder's result is cast to SelectionStoreImpl, so construction fails with
     * ClassCastException if build returns any other type.
     */
    val selectionTracker = SelectionStore.Builder(
        "gallery_selection_id",
        SelectionKeyProvider(),
        SelectionStorage.create(MediaItem::class.java),
        selectionSpec
    ).build() as SelectionStoreImpl<MediaItem>

    val showEmptyState = MutableLiveData(false)

    /**
     * Each event is wrapped in a new OneShotEvent per emission, so observers can react once even
     * when the payload repeats.
     */
    private val _mediaClickEvent = MutableLiveData<OneShotEvent<MediaClickEvent>>()
    val mediaClickEvent: LiveData<OneShotEvent<MediaClickEvent>> get() = _mediaClickEvent

    private val _mediaViewHolderEvent = MutableLiveData<OneShotEvent<MotionPhotoClickEvent>>()
    val mediaViewHolderEvent: LiveData<OneShotEvent<MotionPhotoClickEvent>> get() = _mediaViewHolderEvent

    private val _submitEvent = MutableLiveData<OneShotEvent<Unit>>()
    val submitEvent: LiveData<OneShotEvent<Unit>> get() = _submitEvent

    private val _selectedAlbum = MutableLiveData<AlbumItem>()
    val selectedAlbum: LiveData<AlbumItem> get() = _selectedAlbum

    /**
     * asLiveData collects the album flow only while this LiveData has active observers.
     */
    val albums = GalleryRepository.getAlbumFlow(context.contentResolver, selectionSpec).asLiveData()

    private val _refreshEvent = MutableLiveData<OneShotEvent<Unit>>()
    val refreshEvent: LiveData<OneShotEvent<Unit>> get() = _refreshEvent

    /**
     * Every new selectedAlbum value swaps in a fresh media source, and a null album yields a
     * LiveData holding null.
     */
    private val albumMedia = selectedAlbum.switchMap { createAlbumMedia(context, this, it) }
    private val _dismissEvent = MutableLiveData<OneShotEvent<Unit>>()
    val dismissEvent: LiveData<OneShotEvent<Unit>> get() = _dismissEvent

    private val _mediaItems = MutableLiveData<List<MediaItem>?>(null)
    val mediaItemsLiveData: LiveData<List<MediaItem>?> get() = _mediaItems

    private val _resultMediaEvent = MutableLiveData<OneShotEvent<PickResult>>()
    val resultMediaEvent: LiveData<OneShotEvent<PickResult>> get() = _resultMediaEvent

    init {
        viewModelScope.launch {
            // 将选中项同步到 LiveData
            selectionFlow(selectionTracker).collect { items ->
                _mediaItems.postValue(items)
            }
        }
    }
    val albumMediaSource = AlbumMediaSource(albumMedia)
    var isSuppressed = false
    private fun createAlbumMedia(
        context: Context,
        viewModel: SelectionViewModel,
        album: AlbumItem?
    ): LiveData<List<MediaItem>?> {
        return if (album == null) {
            MutableLiveData(null)
        } else {
            GalleryRepository.getMediaFlow(context.contentResolver, viewModel.selectionSpec, album).asLiveData()
        }
    }

    val isSingleMediaType: Boolean
        get() = selectionSpec.selectionMode() == 1

    fun isSelected(media: MediaItem): Boolean {
        return selectionTracker.isSelected(media)
    }

    fun allowsMultiSelect(): Boolean {
        return selectionSpec.allowMultiSelect()
    }

    val hasMultipleSpecs: Boolean
        get() = selectionSpec.mediaTypes().size > 1

    /**
     * Shows a toast based on the current selection. Example: single-type-only spec, first selected
     * item a video, desired IMAGE gives the mismatch tip and returns. Otherwise, with
     * maxImageCount 9 and 9 images selected, 9 >= 9 shows the image limit plural for 9. With fewer
     * selected, the generic limit toast appears.
     */
    fun validateMediaSelection(context: Context, desiredMediaType: MediaTypes.MediaKind) {
        if (selectionSpec.isSingleMediaTypeOnly()) {
            val selectedMedia = selectionTracker.selectedItems().firstOrNull()
            if (selectedMedia != null && desiredMediaType != selectedMedia.kind()) {
                showToast(context, R.string.publisher_select_video_or_image_tips)
                return
            }
        }

        val selectedCountForType =
            selectionTracker.count { item -> matchesMediaType(desiredMediaType, item) }
        // Any kind other than IMAGE is checked against the video limit.
        val limit = if (desiredMediaType == MediaTypes.MediaKind.IMAGE) {
            selectionSpec.maxImageCount()
        } else {
            selectionSpec.maxVideoCount()
        }
        if (selectedCountForType >= limit) {
            if (desiredMediaType == MediaTypes.MediaKind.IMAGE) {
                // The strings are resolved from the application context, while the toast itself
                // uses the caller's context.
                val maxCountMessage = AppComponent.instance.context.resources.getQuantityString(R.plurals.nova_community_publisher_select_image_limit_hints,
                        selectionSpec.maxImageCount(),
                        selectionSpec.maxImageCount()
                    )
                showTextToast(
                    context, maxCountMessage
                )
            } else {
                val maxCountMessage = AppComponent.instance.context.resources.getQuantityString(R.plurals.nova_community_publisher_select_video_hints,
                        selectionSpec.maxVideoCount(),
                        selectionSpec.maxVideoCount()
                    )
                showTextToast(
                    context, maxCountMessage
                )
            }
        } else {
            showToast(context, R.string.nova_community_media_selected_limit)
        }
    }

    private fun matchesMediaType(mediaType: MediaTypes.MediaKind, item: MediaItem): Boolean {
        return item.kind() == mediaType
    }


    /**
     * The tracker's -1 becomes Int.MIN_VALUE, and real positions such as 0 pass through unchanged.
     */
    fun indexOfMedia(media: MediaItem): Int {
        return selectionTracker.indexOf(media).takeIf { index ->
            index != -1
        } ?: Int.MIN_VALUE // 返回默认值表示未找到
    }

    fun isSelectedAlbum(album: AlbumItem): Boolean {
        // With no album selected the left side is null, so the result is false unless album.id()
        // is null too.
        return selectedAlbum.value?.id() == album.id()
    }

    /**
     * The mirrored selection wins. The passed media is used only when nothing is selected: an
     * empty selection plus media gives a one-item list, while three selected items ignore media.
     */
    private fun collectResultMedia(media: MediaItem?): List<ResultMedia> {
        val mediaList = (mediaItemsLiveData.value?.map { item -> toResultMedia(item) } ?: emptyList()).toMutableList()
        if (mediaList.isEmpty() && media != null) {
            mediaList.add(toResultMedia(media))
        }
        return mediaList
    }

    fun postMediaResult(media: MediaItem? = null) {
        // setValue is used here, so this must be called on the main thread.
        _resultMediaEvent.value = OneShotEvent(PickResult(false, collectResultMedia(media)))
    }
    fun checkIsMotionPhoto(mediaItem: MediaItem?, callback: (Boolean) -> Unit) {
        // The callback runs inside viewModelScope. It may run after this call returns, and it is
        // skipped once the ViewModel is cleared.
        viewModelScope.launch {
            // 如果 mediaItem 为 null，直接回调 false
            if (mediaItem == null) {
                callback(false)
                return@launch
            }
            // 调用 isMotionPhoto 并回调结果
            callback(mediaItem.isMotionPhoto())
        }
    }
    fun emitDismiss(){
        _dismissEvent.value = OneShotEvent(Unit)
    }

    fun emitRefresh(){
        _refreshEvent.value = OneShotEvent(Unit)
    }

    fun emitMediaClick(media: MediaItem, mediaType: MediaTypes.MediaKind?, viewHolder: MediaItemViewHolder) {
        _mediaClickEvent.value = OneShotEvent(MediaClickEvent(media, mediaType, viewHolder))
    }
    fun emitMediaViewHolder(media: MediaItem, viewHolder: MediaItemViewHolder) {
        _mediaViewHolderEvent.value = OneShotEvent(MotionPhotoClickEvent(media, viewHolder))
    }
    fun emitSubmit() {
        _submitEvent.value = OneShotEvent(Unit)
    }

    fun setSelectedAlbum(album: AlbumItem?) {
        _selectedAlbum.value = album
    }

    /**
     * This keeps the current album, matched by id, if it is still listed, and otherwise falls back
     * to the first album. Example: current id 5 with ids [3, 5] selects the listed 5, while [3, 7]
     * selects 3. An empty list yields null, and that null reaches albumMedia as a null media list.
     */
    fun updateAlbumSelection(albums: List<AlbumItem>) {
        val currentAlbum = _selectedAlbum.value
        if (currentAlbum == null) {
            _selectedAlbum.value = albums.firstOrNull()
            return
        }
        val matchedAlbum = albums.firstOrNull { it.id() == currentAlbum.id() }
        // Each assignment re-runs switchMap and restarts the media query, even when the id is
        // unchanged.
        _selectedAlbum.value = matchedAlbum ?: albums.firstOrNull()
    }

}
