/*
 * Shows a result image and lets the user share it, save it, set it as wallpaper or open a post
 * editor with it, logging an analytics event for each action. When the view is inflated, a
 * background coroutine checks whether the image at the result's URI is a motion photo. Back on the
 * main thread, showWallpaper either loads a still preview or binds the motion-photo view and
 * prepares the live player off the main thread. Two player callbacks turn prepare and completion
 * into cover and video disappear events. Publishing waits for the motion-photo check so it can
 * read which preview is visible.
 */
package com.dalreren.perftest

import android.app.WallpaperManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.wallpaper.R
import com.oplus.community.resources.R as ResourcesR
import com.oplus.gallery.olive_decoder_android.AndroidOliveDecode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WallpaperResultFragment : BaseBindingFragment<WallpaperResultBinding>() {
    private val viewModel by viewModels<WallpaperResultViewModel>()
    private lateinit var shareDataHelper: ShareDataHelper
    /**
     * Set only when a result exists; when it stays null, onPublishClick skips the join and reads
     * the visibility as it stands.
     */
    private var oliveDecodeJob: Job? = null
    /**
     * Kept so onDestroyView can unregister it; the prepared listener needs no field because it
     * removes itself on the first prepare.
     */
    private var playbackCompleteListener: PlaybackCompleteListener? = null

    /**
     * Created on first use, so only a motion photo builds a player. It lives in the fragment's
     * scope, not the view's scope, and is released when the fragment is destroyed.
     */
    private val livePlayerLazy = lazy { LivePlayerImpl(lifecycleScope) }
    private val livePlayer: LivePlayer by livePlayerLazy


    override fun onViewInflated(savedInstanceState: Bundle?, binding: WallpaperResultBinding) {
        // Takes a lambda rather than the activity itself, and is released in onDestroy.
        shareDataHelper = ShareDataHelper { requireActivity() }
        // Registered against viewLifecycleOwner, so the menu provider is removed with the view and
        // is not added a second time when the view is recreated.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_wallpaper_share, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.getItemId() == R.id.action_share) {
                    // With no result nothing is shared, but the click is still logged and the item
                    // is still reported as handled.
                    viewModel.result?.let { result ->
                        shareDataHelper.share("",result.uri.toString())
                    }
                    Analytics.logEvent("logEventWallpaperShareEntryClick",
                        "content_type" to "image",
                        "button_name" to "Share")
                    return true
                }
                return false
            }
        }, viewLifecycleOwner)

        // May be null; the layout receives whatever the view model holds.
        binding.result = viewModel.result

        binding.backButton.setOnClickListener { onBackToHomepageClick(it) }
        binding.layoutMotionPhoto.setOnClickListener { onPlayPauseClick(binding, it) }
        binding.saveButton.setOnClickListener { onSaveClick(it) }
        binding.setWallpaperButton.setOnClickListener { onSetWallpaperClick(it) }
        binding.publishButton.setOnClickListener { onPublishClick(binding, it) }

        setupToolbar(binding.toolbar, false)

        viewModel.result?.let {
            // The decode runs on IO in the view's lifecycle scope, so it is cancelled with the
            // view and showWallpaper is not reached after the view is destroyed.
            oliveDecodeJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val oliveDecode = AndroidOliveDecode.create(requireContext(), it.uri)
                val isMotionPhoto = oliveDecode.isMotionPhoto()
                withContext(Dispatchers.Main) {
                    showWallpaper(binding, it.uri, isMotionPhoto)
                }
            }
        }

        // Each value posted under this key is logged as the share button name, and only while the
        // view exists.
        LiveDataBus.getLiveData("event_share_log_event").observe(viewLifecycleOwner) { onShareClick(it) }
    }

    private fun onShareClick(it: Any) {
        Analytics.logEvent(
            "logEventShareClick",
            "screen_name" to "Wallpaper_Result",
            "button_name" to it)
    }

    override fun getLayoutId(): Int = R.layout.fragment_wallpaper_result

    private fun onBackToHomepageClick(view: View) {
        Analytics.logEvent(
            "logEventBackToDetailsHomepageClick",
            "details_name" to "Never Settle Homepage",
            "button_name" to "Back to Homepage"
        )
        // SINGLE_TOP with CLEAR_TOP reuses a home screen already in the task and clears the
        // activities above it; this activity then finishes with its exit transition.
        RouteBuilder.build("wallpaper/home")
            .flags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .navigate(this)
        activity?.finishAfterTransition()
    }

    private fun onPlayPauseClick(binding: WallpaperResultBinding, view: View) {
        // Returns when no player is attached yet, as for a still image or before prepare has
        // finished.
        val player = binding.motionPhotoPreview.video?.player ?: return
        binding.motionPhotoPreview.dispatchEvent(
            PhotoDisappearEvent.COVER_DISAPPEAR_START
        )
        // The cover disappear event is dispatched on both play and stop.
        if (player.isPlaying) player.stop() else player.play()
    }

    override fun onDestroy() {
        super.onDestroy()
        shareDataHelper.release()
        // The check keeps a still image from creating a player only to release it.
        if (livePlayerLazy.isInitialized()) livePlayer.release()
    }

    override fun onDestroyView() {
        // playbackCompleteListener is set only after livePlayer has been used, so this line never
        // creates the player.
        playbackCompleteListener?.let { livePlayer.removeListener(it) }
        playbackCompleteListener = null
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        // mBinding can be null here; the video is paused rather than stopped after its disappear
        // event is sent.
        mBinding?.motionPhotoPreview?.video?.player?.let { player ->
            mBinding?.motionPhotoPreview?.dispatchEvent(
                PhotoDisappearEvent.VIDEO_DISAPPEAR_START
            )
            player.pause()
        }
    }

    private fun showWallpaper(
        binding: WallpaperResultBinding,
        uri: Uri,
        isMotionPhoto: Boolean
    ) {
        // Exactly one of the still preview and the motion layout is visible, and onPublishClick
        // reads this visibility to flag a motion photo.
        binding.layoutMotionPhoto.visibility = if (isMotionPhoto) View.VISIBLE else View.GONE
        binding.motionPhotoPreview.visibility = if (isMotionPhoto) View.VISIBLE else View.GONE
        binding.wallpaperPreview.visibility = if (isMotionPhoto) View.GONE else View.VISIBLE

        if (isMotionPhoto) {
            binding.motionPhotoPreview.apply {
                // FIT_CENTER is applied to the layer's attachment view when it is an ImageView.
                val imgProvider = MotionPhotoLayers(requireContext()).apply {
                    (attachment as? ImageView)?.scaleType = ImageView.ScaleType.FIT_CENTER
                }

                bindProvider(imgProvider)

                // Once prepared, the cover is dismissed and playback starts. The completion
                // listener stays registered while the view exists and fires on every completion.
                livePlayer.addListener(PlayerPreparedListener(livePlayer) { onLivePlayerPrepared(binding, it) })
                val completeListener = PlaybackCompleteListener { onVideoDisappear(binding) }
                playbackCompleteListener = completeListener
                livePlayer.addListener(completeListener)
                // setDataSource and prepare run on IO, and the player is attached to the video
                // view on the main thread only after prepare returns. On failure the error is
                // logged, no player is attached, and the still image stays.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO){
                    try {
                        livePlayer.setDataSource(binding.root.context,uri)
                        livePlayer.prepare()
                        withContext(Dispatchers.Main) {
                            binding.motionPhotoPreview.video?.player = livePlayer
                            binding.motionPhotoPreview.video?.view?.requestLayout()
                        }
                    }catch (e: Exception){
                        Logger.logError("LiveVideo", "setDataSource error", e)
                    }
                }

                (image as? ImageView)?.loadImage(uri.toString())
            }
        } else {
            (binding.wallpaperPreview).loadImage(uri.toString())
        }
    }

    private fun onLivePlayerPrepared(binding: WallpaperResultBinding, player: LivePlayer) {
        // Called from the prepared callback, so playback starts once per registration of that
        // listener.
        binding.motionPhotoPreview.dispatchEvent(PhotoDisappearEvent.COVER_DISAPPEAR_START)
        player.play()
    }

    private fun onVideoDisappear(binding: WallpaperResultBinding) {
        binding.motionPhotoPreview.dispatchEvent(PhotoDisappearEvent.VIDEO_DISAPPEAR_START)
    }

    private fun onSaveClick(view: View) {
        viewModel.result?.let { result ->
            try {
                // Any exception from saveImage shows the failure toast; the success toast appears
                // only if it returns normally.
                viewModel.saveImage(view.context, result.uri)
                ToastHelper.showToast(view.context, ResourcesR.string.nova_community_image_save_success)
            } catch (e: Exception) {
                ToastHelper.showToast(view.context, ResourcesR.string.nova_community_image_save_failed)
            }
        }
        Analytics.logEvent(
            "logEventWallpaperSavePosterClick",
            "button_name" to "Save to device"
        )
    }

    /**
     * There are three steps: the crop-and-set intent, then the view model's fallback if getting or
     * starting that intent throws, then an error toast if the fallback throws too. The click is
     * logged in every case.
     */
    private fun onSetWallpaperClick(view: View) {
        viewModel.result?.let { result ->
            try {
                val wallpaperIntent =
                    WallpaperManager.getInstance(view.context).getCropAndSetWallpaperIntent(result.uri)
                view.context.startActivity(wallpaperIntent)
            } catch (e: Exception) {
                try {
                    viewModel.setWallpaperFallback(view.context, result.uri)
                } catch (e: Exception) {
                    ToastHelper.showToast(view.context, ResourcesR.string.nova_community_save_wallpaper_error)
                }
            }
        }
        Analytics.logEvent(
            "logEventSetAsWallpaperClick",
            "button_name" to "Set as wallpaper"
        )
    }

    private fun onPublishClick(binding: WallpaperResultBinding, view: View) {
        // When interceptIfNeeded returns true, nothing below runs, not even the analytics event.
        if (!LoginNavigator.interceptIfNeeded()) {
            viewLifecycleOwner.lifecycleScope.launch {
                // The preview's visibility is only known once the motion photo check has finished.
                oliveDecodeJob?.join()
                // Nothing opens when the result or its URI is null.
                viewModel.result?.let { result ->
                    result.uri?.let { uri ->
                        LoginNavigator.openPostEditor(
                            view.context,
                            MotionPhotoArgs.create(
                                viewModel.postArgument,
                                uri,
                                binding.motionPhotoPreview.visibility == View.VISIBLE
                            )
                        )
                    }
                }
            }
            // Logged right away, before the coroutine has waited for the decode job or opened the
            // editor.
            Analytics.logEvent(
                "logEventPublishNewThreadsPublish",
                "screen_name" to "Wallpaper_Result",
                "thread_category" to "Moment",
                "action" to "publish"
            )
        }
    }

    /**
     * Only completion triggers the action, on every completion while it stays registered.
     */
    private class PlaybackCompleteListener(private val action: () -> Unit) : PlaybackCallback {
        override fun onError(errorCode: Int) = Unit

        override fun onPrepared() = Unit

        override fun onComplete() {
            action()
        }
    }

    /**
     * Removes itself before running the action, so the action runs once per registration, even if
     * the player is prepared again.
     */
    private class PlayerPreparedListener(
        private val player: LivePlayer,
        private val action: (LivePlayer) -> Unit
    ) : PlaybackCallback {
        override fun onError(errorCode: Int) = Unit

        override fun onPrepared() {
            player.removeListener(this)
            action(player)
        }

        override fun onComplete() = Unit
    }
}
