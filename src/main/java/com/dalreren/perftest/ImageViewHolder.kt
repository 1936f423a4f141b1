/*
 * Binds a RecyclerView item that shows a motion photo. The cover image loads through a
 * ConfigurableBigImageView, and once the image file arrives the embedded video is decoded off the
 * main thread and played through a LivePlayer. bindAttachment resets the player and, for live
 * photos, registers an ImageLoadCallback. Its onSuccess wires the prepared and complete callbacks,
 * sets the data source, then attaches the player to the video layer on the main thread. Cover and
 * video visibility follow PhotoDisappearEvent dispatches from playback start, completion,
 * togglePlayback and pauseVideo.
 */
package com.dalreren.perftest

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.gallery.olive_decoder_android.AndroidOliveDecode
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 图片 item 的 ViewHolder，支持动态照片播放
 */
class ImageViewHolder(
    private val coroutineScope: CoroutineScope,
    val binding: ItemImageBinding,
    private val itemClickListener: ((View) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Reused across binds; bindAttachment creates a new one only if this has been set to null.
     */
    var player: LivePlayer? = null

    init {
        player = LivePlayerImpl(coroutineScope)
        binding.motionPhotoImage.bindProvider(
            MotionPhotoLayers(
                binding.root.context,
                ConfigurableBigImageView(binding.root.context).apply {
                    setProgressIndicator(ProgressIndicator())
                    setImageViewFactory(ScaleImageViewFactory())
                    setOptimizeDisplay(false)
                    // With a null listener the image gets no click handler.
                    itemClickListener?.let { clickListener ->
                        setOnClickListener { clickListener(it) }
                    }
                }
            )
        )
    }

    fun bindAttachment(attachment: AttachmentInfoDTO) {
        var mPlayer = player
        if (mPlayer == null) {
            mPlayer = LivePlayerImpl(coroutineScope).apply {
                player = this
            }
        }
        mPlayer.reset()

        // The video layer is detached here and only ImageLoadCallback.onSuccess reattaches it for
        // a live photo, so a non-live item leaves it without a player.
        binding.motionPhotoImage.video?.player = null

        val isMotionPhoto = attachment.isLivePhoto()
        // Attachments that are not live photos hide the whole motion photo view and skip image
        // loading entirely.
        binding.motionPhotoImage.visibility = if (isMotionPhoto) View.VISIBLE else View.GONE

        if (isMotionPhoto) {
            val imageLoadListener = ImageLoadCallback(
                mPlayer,
                ::playWhenCoverGone,
                ::onVideoDisappear,
                this
            )
            (binding.motionPhotoImage.image as? ConfigurableBigImageView)?.let {
                it.setImageLoaderCallback(imageLoadListener)
                it.showImage(attachment.url?.let { url -> Uri.parse(url) })
            }
        }
    }

    fun togglePlayback() {
        // The cover-disappear event is sent even when no player is attached, and then nothing else
        // happens.
        binding.motionPhotoImage.dispatchEvent(PhotoDisappearEvent.COVER_DISAPPEAR_START)
        binding.motionPhotoImage.video?.player?.apply {
            if (isPlaying) {
                stop()
            } else {
                play()
            }
        }
    }

    fun pauseVideo() {
        binding.motionPhotoImage.dispatchEvent(PhotoDisappearEvent.VIDEO_DISAPPEAR_START)
        binding.motionPhotoImage.video?.player?.pause()
    }

    /** 播放器准备完成后，隐藏封面并开始播放视频 */
    private fun playWhenCoverGone(livePlayer: LivePlayer) {
        binding.motionPhotoImage.dispatchEvent(PhotoDisappearEvent.COVER_DISAPPEAR_START)
        livePlayer.play()
    }

    /** 视频播放完成后，通知视频消失 */
    private fun onVideoDisappear() {
        binding.motionPhotoImage.dispatchEvent(PhotoDisappearEvent.VIDEO_DISAPPEAR_START)
    }

    class ImageLoadCallback(
        private val player: LivePlayer,
        private val playerLoaded: (LivePlayer) -> Unit,
        private val completed: () -> Unit,
        private val holder: ImageViewHolder
    ) : ImageLoadListener {
        override fun onSuccess(image: File?) {
            // A null file adds no callbacks and starts no decoding.
            if (image != null) {
                player.addCallback(PreparedCallback(player, playerLoaded))
                player.addCallback(CompleteCallback(completed))
                holder.coroutineScope.launch(Dispatchers.IO) {
                    try {
                        val androidOliveDecode = AndroidOliveDecode.create(holder.binding.root.context, image.absolutePath)
                        val videoFileDescriptor =
                            MotionPhotoCache.getTranscodeVideoFd(androidOliveDecode, holder.binding.root.context) {
                                image.inputStream()
                            }
                        // Without a descriptor the player gets no source and is not prepared, but
                        // it is still attached to the video layer below.
                        if (videoFileDescriptor != null) {
                            player.setDataSource(videoFileDescriptor)
                            player.prepare()
                        }
                        // View changes must run on the main thread, so work switches back from IO
                        // here.
                        withContext(Dispatchers.Main) {
                            holder.binding.motionPhotoImage.video?.player = player
                            holder.binding.motionPhotoImage.video?.view?.requestLayout()
                        }
                    } catch (e: Exception) {
                        // Failures from decoding, caching or prepare are only logged, and the
                        // player is then not attached to the video layer.
                        CommunityLog.d("LiveVideo", "setDataSource from net error", e)
                    }
                }
            }
        }

        override fun onStart() {

        }

        override fun onCacheHit(imageType: Int, image: File?) {

        }

        override fun onCacheMiss(imageType: Int, image: File?) {

        }

        override fun onProgress(progress: Int) {

        }

        override fun onFinish() {
        }

        override fun onFail(error: Exception?) {
        }

        class PreparedCallback(
            private val player: LivePlayer,
            private val playerLoaded: (LivePlayer) -> Unit
        ) : PlaybackCallback {
            override fun onPrepared() {
                // The callback removes itself first, so each registration fires playerLoaded once,
                // on the first prepared event.
                player.removeCallback(this)
                playerLoaded(player)
            }

            override fun onComplete() {
            }

            override fun onError(errorCode: Int) {
            }
        }

        /**
         * This callback stays registered, so every completion sends the video-disappear event.
         */
        class CompleteCallback(
            private val action: () -> Unit
        ) : PlaybackCallback {
            override fun onPrepared() {
            }

            override fun onComplete() {
                action()
            }

            override fun onError(errorCode: Int) {
            }
        }
    }

}
