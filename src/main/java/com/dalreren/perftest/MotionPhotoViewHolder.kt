/*
 * Shows a gallery media item in a preview page and, when the item is a motion photo, plays its
 * embedded video over the still image. Each bind cancels pending loading, pauses and resets the
 * player, hides the motion photo view, then asks the view model whether the item is a motion
 * photo; the answer drives applyMediaItem. For a motion photo, the big image view loads the URI.
 * On success, ImageLoadCallback registers listeners, sets the data source and prepares the player
 * on the IO dispatcher, then attaches it to the video view on the main thread. The player and the
 * load job are shared state: releasePlayer drops the player, and the next bind builds a new one.
 */
package com.dalreren.perftest

import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import com.dalreren.perftest.ImageLoader
import com.github.piasy.biv.view.BigImageView
import com.oplus.microfiche.internal.entity.MediaItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MotionPhotoViewHolder(
    mBinding: MediaPreviewBinding,
    handler: ((MediaItem, MediaItemViewHolder) -> Unit)?,
    immersionHandler: (() -> Unit)?,
    galleryViewModel: SelectionViewModel,
) : MediaItemViewHolder(mBinding, handler, immersionHandler, galleryViewModel) {
    private val binding: MediaPreviewBinding = mBinding
    /**
     * Created in init, set to null by releasePlayer and created again by the next
     * bindMediaSelection.
     */
    private var player: LivePlayer? = null
    /**
     * Coroutine that sets the player's data source; it is cancelled on each rebind and on release,
     * so a load begun for an earlier item is stopped.
     */
    private var loadJob: Job? = null

    init {
        player = LivePlayerImpl(galleryViewModel.viewModelScope)
        // This image view is read back later from motionPhotoView.image as a
        // ConfigurableBigImageView, and it gets the image loader callback there.
        val biv = ConfigurableBigImageView(mBinding.root.context).apply {
            setImageViewFactory(ScaleImageViewFactory())
            setOptimizeDisplay(false)
        }
        mBinding.motionPhotoView.bindProvider(MotionPhotoLayers(mBinding.root.context, biv))
    }

    override fun bindMediaSelection(media: MediaItem, isSelected: Boolean) {
        super.bindMediaSelection(media, isSelected)

        // Order matters: the old load and playback stop before the player is reset and the video
        // view is detached, so nothing from the previous item stays attached.
        loadJob?.cancel()
        pausePlayback()
        // After releasePlayer the field is null, so a new player is built on the view model scope
        // and stored.
        val livePlayer = player ?: LivePlayerImpl(galleryViewModel.viewModelScope).also {
            player = it
        }
        livePlayer.reset()
        binding.motionPhotoView.video?.setPlayer(null)

        // The view stays hidden until checkIsMotionPhoto answers; applyMediaItem shows it only for
        // motion photos.
        binding.motionPhotoView.isVisible = false

        galleryViewModel.checkIsMotionPhoto(media) { isMotionPhoto ->
            applyMediaItem(this, isSelected, livePlayer, media, isMotionPhoto)
        }
    }

    fun isMotionPhotoVisible(): Boolean = binding.motionPhotoView.isVisible

    /**
     * Recycles the bitmaps of the plain image view and, when the motion photo's image is a
     * BigImageView, that one too.
     */
    fun releaseImages() {
        binding.ssivView.ssiv?.recycle()
        (binding.motionPhotoView.image as? BigImageView)?.ssiv?.recycle()
    }

    /** Frees the player's decoder; the next bind builds a new player. */
    fun releasePlayer() {
        loadJob?.cancel()
        binding.motionPhotoView.video?.setPlayer(null)
        player?.release()
        player = null
    }

    fun togglePlayback() {
        val dynamicPhoto = binding.motionPhotoView
        // The cover event is sent even when no player is attached; with a player, each call
        // alternates between stop and play by isPlaying.
        dynamicPhoto.dispatchEvent(PhotoDisappearEvent.COVER_DISAPPEAR_START)
        val photoVideo = dynamicPhoto.video
        photoVideo?.player?.let { player ->
            if (player.isPlaying()) {
                player.stop()
            } else {
                player.play()
            }
        }
    }

    fun pausePlayback(){
        val dynamicPhoto = binding.motionPhotoView
        dynamicPhoto.dispatchEvent(PhotoDisappearEvent.VIDEO_DISAPPEAR_START)
        val photoVideo = dynamicPhoto.video
        photoVideo?.player?.pause()
    }

    companion object {
        private fun applyMediaItem(
            holder: MotionPhotoViewHolder,
            isSelected: Boolean,
            livePlayer: LivePlayer,
            media: MediaItem,
            isMotionPhoto: Boolean,
        ) {
            val dynamicPhoto = holder.getBindingOf().motionPhotoView
            // Visible only for a motion photo; otherwise nothing more is loaded for this item.
            dynamicPhoto.isVisible = isMotionPhoto

            if (isMotionPhoto) {
                val callback = ImageLoadCallback(
                    livePlayer = livePlayer,
                    onPrepared = { preparedPlayer ->
                        preparePlayer(isSelected, holder, preparedPlayer)
                    },
                    onCoverHidden = {
                        hideVideoCover(holder)
                    },
                    holder = holder,
                    mediaItem = media,
                )

                // If the image view is not a ConfigurableBigImageView, neither the image nor the
                // video is loaded.
                val biv = dynamicPhoto.image as? ConfigurableBigImageView ?: return
                biv.setImageLoaderCallback(callback)
                biv.showImage(media.uri)
            }
        }

        private fun preparePlayer(
            isSelected: Boolean,
            holder: MotionPhotoViewHolder,
            livePlayer: LivePlayer,
        ) {

            // Only a selected item starts playing once it is prepared; other items get the player
            // attached but stay still.
            if (isSelected) {
                holder.getBindingOf().motionPhotoView.dispatchEvent(PhotoDisappearEvent.COVER_DISAPPEAR_START)
                livePlayer.play()
            }
            holder.getBindingOf().motionPhotoView.video?.setPlayer(livePlayer)
            holder.getBindingOf().motionPhotoView.video?.view?.requestLayout()
        }

        private fun hideVideoCover(holder: MotionPhotoViewHolder) {
            holder.getBindingOf().motionPhotoView.dispatchEvent(PhotoDisappearEvent.VIDEO_DISAPPEAR_START)
        }

        /**
         * Gives the companion's helpers access to the private binding.
         */
        fun MotionPhotoViewHolder.getBindingOf(): MediaPreviewBinding {
            return binding
        }
    }

    /**
     * Starts the video work only after the still image has loaded to a non-null file; the other
     * loader events are ignored.
     */
    class ImageLoadCallback(
        private val livePlayer: LivePlayer,
        private val onPrepared: (LivePlayer) -> Unit,
        private val onCoverHidden: () -> Unit,
        private val holder: MotionPhotoViewHolder,
        private val mediaItem: MediaItem,
    ) : ImageLoader.Callback {
        override fun onStart() = Unit
        override fun onProgress(progress: Int) = Unit

        override fun onSuccess(image: File?) {
            if (image != null) {
                // Listeners are added before prepare is called, with onPrepared leading to
                // preparePlayer and completion firing the video-disappear event.
                livePlayer.addCallback(PlayerPrepareListener(livePlayer, onPrepared))
                livePlayer.addCallback(PlayerCompletionListener(onCoverHidden))
                // Set the data source off the main thread, then attach the player on the main thread.
                holder.loadJob = holder.galleryViewModel.viewModelScope.launch(Dispatchers.IO) {
                    try {
                        setDataSourceFromItem(
                            livePlayer,
                            holder.getBindingOf().root.context,
                            mediaItem
                        )
                        livePlayer.prepare()
                        // Attaching the player and requesting layout touch views, so they run on
                        // the main dispatcher.
                        withContext(Dispatchers.Main) {
                            holder.getBindingOf().motionPhotoView.video?.setPlayer(livePlayer)
                            holder.getBindingOf().motionPhotoView.video?.view?.requestLayout()
                        }
                    } catch (e: Exception) {
                        // A failure while setting the source or preparing is only logged.
                        CommunityLog.d("LiveVideo", "setDataSource from net error", e)
                    }
                }
            }
        }

        /**
         * A failed image load is only logged; no data source is set and the player stays
         * unattached.
         */
        override fun onFail(error: Exception?) {
            CommunityLog.d(
                "MediaPreview",
                "Motion photo image load failed",
                error,
            )
        }

        override fun onCacheHit(imageType: Int, image: File?) = Unit
        override fun onCacheMiss(imageType: Int, image: File?) = Unit
        override fun onFinish() = Unit
    }

    /**
     * Only completion does anything: it runs the action, which here is hideVideoCover.
     */
    class PlayerCompletionListener(private val action: () -> Unit) : PlaybackCallback {
        override fun onPrepared() = Unit
        override fun onComplete() = action()
        override fun onError(errorCode: Int) = Unit
    }
}
