/*
 * Drives a screen that previews a chosen photo, applies a watermark picked from a list, and
 * submits the design to be turned into a wallpaper. View-model LiveData feeds the UI. The photo
 * stream is decoded on IO to detect motion photos and then shown. The watermark stream refills the
 * list and updates the preview. The folded flag hides or expands the bottom sheet, and the making
 * result shows loading, an error toast, or a route to the result screen. Each loaded bitmap is
 * sampled on IO against the stored status-bar inset to decide status-bar and toolbar lightness,
 * which are then applied on the main thread. The player is created on first use and released in
 * onDestroy.
 */
package com.dalreren.perftest

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.oplus.community.wallpaper.R
import com.oplus.community.wallpaper.ui.entity.Watermark
import com.oplus.gallery.olive_decoder_android.AndroidOliveDecode
import com.oplus.microfiche.entity.ResultMedia
import com.support.toolbar.R as ToolbarR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WallpaperDesignFragment : BaseBindingFragment<FragmentWallpaperDesignBinding>() {

    private val viewModel by viewModels<WallpaperDesignViewModel>()

    /**
     * Written from an IO coroutine by palette sampling and read on the main thread by
     * applyToolbarTintFromTheme. It stays false until a bitmap taller than the status-bar inset
     * has been sampled.
     */
    private var statusBarLight: Boolean = false

    private var toolbarLight: Boolean = false

    /**
     * Holds the last insets seen by the container listener. While it is null, getTopInsetHeight
     * returns 0 and bitmap sampling is skipped.
     */
    private var windowInsets: WindowInsetsCompat? = null

    /**
     * Created on first use by the photo container and tied to the fragment's lifecycleScope, not
     * the view's, so it can outlive one view instance; released when the fragment is destroyed.
     */
    private val imageProcessorLazy = lazy { LivePlayerImpl(scope = lifecycleScope) }
    private val imageProcessor: LivePlayer by imageProcessorLazy

    override fun getLayoutId(): Int {
        return R.layout.fragment_wallpaper_design
    }

    override fun onViewInflated(
        savedInstanceState: Bundle?,
        binding: FragmentWallpaperDesignBinding
    ) {
        binding.photoContainer.apply {
            // Each argument may be null, which leaves that part unchanged. This path and
            // applyToolbarTintFromTheme both set the toolbar tint, so whichever runs last wins.
            setOnTopBarsUpdate { light, primaryTint ->
                if (light != null) {
                    activity?.setLightStatusBar(light)
                }

                if (primaryTint != null) {
                    ColorHelper.applyTint(
                        binding.toolbar,
                        ResourcesCompat.getColor(
                            this@WallpaperDesignFragment.resources,
                            if (primaryTint) {
                                ToolbarR.color.toolbar_menu_icon_color
                            } else {
                                ToolbarR.color.toolbar_menu_icon_color_dark
                            },
                            activity?.theme
                        )
                    )
                }
            }

            // Reading imageProcessor here is what first creates the fragment-owned player.
            setLivePlayerProvider {
                imageProcessor
            }
        }

        // Fetched once per view and captured by the folded-state observer, which is the only place
        // its state is changed.
        val bottomSheetBehaviour = BottomSheetBehavior.from(binding.bottomSheet)
        val adapter =
            WatermarkListAdapter { item, _ ->
                viewModel.selectWatermark(item)
                AnalyticsHelper.logEvent("logEventSelectWatermarkStyleClick", "button_name" to item.name)
            }
        binding.listWatermark.apply {
            addItemDecoration(
                MediaItemSpacingDecoration(
                    this@WallpaperDesignFragment.resources.getDimensionPixelSize(com.oplus.microfiche.R.dimen.candidate_media_item_spacing)
                )
            )
            this.adapter = adapter
        }
        binding.clear.setOnClickListener {
            // Only flips the fold flag. The sheet state and button look follow from the getFolded
            // observer.
            viewModel.toggleWatermarkFold()
        }
        binding.generate.setOnClickListener {
            // A null argument means nothing is ready to submit, so the click is ignored and no
            // event is logged.
            val argument = viewModel.getPostArgument() ?: return@setOnClickListener
            AnalyticsHelper.logEvent("logEventWallpaperMakingSubmitClick", "button_name" to "Generate")
            viewModel.startMakingWallpaper(it.context, argument)
        }
        binding.playVideo.setOnClickListener {
            binding.photoContainer.toggleVideoPlayback()
            AnalyticsHelper.logEvent("logEventClickMotionPhotosClick", "button_name" to "startPlay")
        }
        // Only the bottom padding changes, and it uses the navigation-bar inset. The insets are
        // returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.container) { v, insets ->
            val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(
                v.paddingLeft,
                v.paddingTop,
                v.paddingRight,
                navigationBarInsets.bottom
            )
            // Kept for getTopInsetHeight, which runs later, when a bitmap arrives, on another
            // thread.
            windowInsets = insets
            insets
        }
        setupToolbar(binding.toolbar)
        // Each loaded bitmap starts a new palette pass that recomputes both lightness flags.
        binding.setOnBitmapLoaded(bitmapCallback)
        viewModel.getPhotoItem().observe(viewLifecycleOwner) {
            // A null photo is ignored. Decoding runs on IO and the result is applied on Main, all
            // under the view lifecycle, so the work stops if the view is destroyed first.
            it?.let { photo ->
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    val decode = AndroidOliveDecode.create(requireContext(), photo.uri)
                    val isMotionPhoto = decode.isMotionPhoto
                    withContext(Dispatchers.Main) {
                        updateMedia(photo, isMotionPhoto)
                    }
                }
            }
        }

        viewModel.getWatermarkSelections().observe(viewLifecycleOwner) { list ->
            adapter.submitList(list) {
                scrollToSelectedWatermark(list, binding)
            }
            // Entries pair a watermark with a selected flag. If no entry is flagged, or the
            // flagged watermark is null, the preview keeps its current watermark.
            val item = list.firstOrNull { it.second }
            item?.first?.let {
                binding.photoContainer.setWatermark(it)
            }
        }

        viewModel.getMakingResultLiveData()
            .observe(viewLifecycleOwner) {
                onUiStateChanged(it)
            }

        viewModel.getFolded().observe(viewLifecycleOwner) {
            onSheetStateChanged(bottomSheetBehaviour, binding, it)
        }
    }

    override fun onStop() {
        super.onStop()
        // Pauses on every stop. The safe calls skip this when the binding is already gone.
        mBinding?.photoContainer?.pauseVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Checking isInitialized avoids creating a player only to release it.
        if (imageProcessorLazy.isInitialized()) imageProcessor.release()
    }

    /**
     * Reads mBinding when invoked, so a bitmap that arrives after the view is gone is ignored.
     */
    private val bitmapCallback: (Bitmap) -> Unit = { bitmap ->
        mBinding?.let { binding ->
            applyToolbarTintFromBitmap(binding, bitmap)
        }
    }

    private fun updateMedia(
        photo: ResultMedia,
        isMotionPhoto: Boolean
    ) {
        // The play button is visible only for motion photos.
        mBinding?.playVideo?.isVisible = isMotionPhoto
        // Uses the fragment's lifecycleScope, the same scope the player was built with, rather
        // than the view's.
        mBinding?.photoContainer?.setImageUri(lifecycleScope, photo.uri, isMotionPhoto)
    }

    private fun scrollToSelectedWatermark(
        list: List<Pair<Watermark?, Boolean>>,
        binding: FragmentWallpaperDesignBinding
    ) {
        val selected = list.indexOfFirst { it.second }
        if (selected != -1) {
            binding.listWatermark.smoothScrollToPosition(selected)
        }
    }

    private fun applyToolbarTintFromBitmap(
        binding: FragmentWallpaperDesignBinding,
        bitmap: Bitmap
    ) {
        // Tint is applied on Main even when sampling is skipped, so the previous flags are
        // reapplied.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // apply toolbar content tint
            val topHeightPx = getTopInsetHeight()
            // Both regions must be non-empty. For example, with an 80 px inset and a 2400 px tall
            // bitmap, rows 0 to 80 decide statusBarLight and rows 80 to 2400 decide toolbarLight.
            if (topHeightPx != 0 && bitmap.height > topHeightPx) {
                ColorPalette.from(bitmap).build()
                    .region(0, 0, bitmap.width, topHeightPx).generate()
                    .isPaletteLight()
                    .let {
                        statusBarLight = it
                    }
                ColorPalette.from(bitmap).build()
                    .region(0, topHeightPx, bitmap.width, bitmap.height).generate()
                    .isPaletteLight()
                    .let {
                        toolbarLight = it
                    }
            }
            withContext(Dispatchers.Main) {
                applyToolbarTintFromTheme(binding)
            }
        }

    }

    private fun applyToolbarTintFromTheme(binding: FragmentWallpaperDesignBinding) {
        val activity = requireActivity()
        activity.setLightStatusBar(statusBarLight)
        // The colour follows toolbarLight, which comes from the region below the status bar.
        val color = ContextCompat.getColor(
            requireContext(),
            if (toolbarLight) com.oplus.community.resources.R.color.Neutral_10 else com.oplus.community.resources.R.color.Neutral_140
        )
        ColorHelper.applyTint(binding.toolbar, color)
    }

    private fun ColorPalette.isPaletteLight(): Boolean {
        // A palette with no dominant colour falls back to black, which counts as dark.
        val color = getDominantColor(Color.BLACK)
        val colorBrightness = ColorHelper.brightness(color)
        // A brightness of exactly 0.75 counts as light.
        return colorBrightness >= 0.75f
    }

    private fun getTopInsetHeight(): Int {
        // A result of 0, from missing insets or a zero status-bar inset, tells the caller to skip
        // sampling.
        val insets = windowInsets ?: return 0
        val statusBarInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        if (statusBarInset != 0) {
            return statusBarInset
        }
        return 0
    }

    private fun onUiStateChanged(event: OneShotEvent<Result<*>>) {
        // Any other result type is ignored.
        when (val result = event.content) {
            is Result.Loading -> {
                showLoading()
            }

            is Result.Failure -> {
                hideLoading()
                val msg = result.error.getErrorMessage()
                // The error is both logged and shown as a short toast with the same message.
                CommunityLog.e("WallpaperDesignFragment", msg, result.error)
                Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
            }

            is Result.Success -> {
                hideLoading()
                // Success data must be a Pair of two Parcelables. Any other shape throws
                // ClassCastException at these casts.
                RouteBuilder.build("wallpaper/result")
                    .putParcelable("key_wallpaper_result", (result.data as Pair<*, *>).first as Parcelable)
                    .putParcelable("key_post_argument", (result.data as Pair<*, *>).second as Parcelable)
                    .start(requireActivity())
            }

            else -> Unit
        }
    }

    private fun onSheetStateChanged(
        bottomSheetBehaviour: BottomSheetBehavior<out View>,
        binding: FragmentWallpaperDesignBinding,
        it: Boolean
    ) {
        // Folded hides the sheet completely and unfolded expands it fully; the collapsed state is
        // never used.
        bottomSheetBehaviour.state =
            if (it) BottomSheetBehavior.STATE_HIDDEN else BottomSheetBehavior.STATE_EXPANDED

        if (it){
            // The clear button's checked state mirrors the folded flag, so its drawable can
            // reflect the current mode.
            binding.clear.setImageState(CHECKED_STATE_SET, true)
        }else {
            binding.clear.setImageState(EMPTY_STATE_SET, true)
        }

    }

    private companion object {
        /**
         * These are the state sets given to setImageState. The empty array drops the checked
         * state.
         */
        private val CHECKED_STATE_SET: IntArray = intArrayOf(android.R.attr.state_checked)
        private val EMPTY_STATE_SET: IntArray = IntArray(0)
    }

}
