/*
 * Shows an image in one of two inflated children, a static ImageFilterView or a MotionPhotoView
 * driven by a LivePlayer, and overlays a watermark image sized and placed from the loaded image's
 * size. setImageURI picks the child and starts loading. The load callbacks store the size through
 * updateImageSize, which toggles the watermark and requests layout, and onMeasure and onLayout
 * then size and position it. Inside a CoordinatorLayout, the nested ZoomBehavior scales and shifts
 * the view as a bottom sheet slides. It also samples a bitmap of the view to pick light or dark
 * top-bar text, reported through onTopBarsUpdate.
 */
package com.oplus.community.wallpaper.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dalreren.perftest.CommunityLog
import com.dalreren.perftest.ColorPalette
import com.dalreren.perftest.MotionPhotoLayers
import com.dalreren.perftest.LivePlayer
import com.dalreren.perftest.PhotoDisappearEvent
import com.dalreren.perftest.PlaybackCallback
import com.dalreren.perftest.ToolbarStyler
import androidx.core.view.ViewCompat
import com.dalreren.perftest.addListener
import com.dalreren.perftest.builder
import com.dalreren.perftest.captureBitmap
import com.dalreren.perftest.drawable
import com.dalreren.perftest.imageSource
import com.dalreren.perftest.isPlaying
import com.dalreren.perftest.region
import com.dalreren.perftest.removeListener
import com.dalreren.perftest.replay
import com.dalreren.perftest.loadImage
import com.dalreren.perftest.loadImageSource
import com.dalreren.perftest.setDataSource
import com.dalreren.perftest.watermarkHeight
import com.oplus.community.motion.view.view.MotionPhotoView
import com.oplus.community.wallpaper.R
import com.oplus.community.wallpaper.ui.entity.Watermark
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implementing AttachedBehavior lets a CoordinatorLayout parent take a ZoomBehavior from
 * getBehavior when the layout params declare none.
 */
class WatermarkImageView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), CoordinatorLayout.AttachedBehavior {

    private var insets: WindowInsetsCompat? = null
    private lateinit var staticImageView: ImageFilterView
    private lateinit var motionPhotoImageView: MotionPhotoView
    private lateinit var watermarkImageView: ImageView
    private var watermark: Watermark? = null
    /**
     * Receives status-bar and toolbar light-text flags from ZoomBehavior; both are false whenever
     * sheet progress exceeds the threshold, and null means the colour could not be determined.
     */
    var onTopBarsUpdate: ((Boolean?, Boolean?) -> Unit)? = null
    /**
     * Invoked once per motion-photo setImageURI; while it is unset, motion photos fall back to the
     * static view.
     */
    private var livePlayerProvider: (() -> LivePlayer)? = null

    /**
     * The static child wins when both are visible; null when neither is shown.
     */
    private val imageDrawable: Drawable?
        get() = when {
            staticImageView.isVisible -> staticImageView.drawable
            motionPhotoImageView.isVisible -> motionPhotoImageView.image?.drawable
            else -> null
        }

    init {
        LayoutInflater.from(context).inflate(layoutId, this, true)
        // The stored insets are returned as CONSUMED, so they are not dispatched further to the
        // children.
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets -> onApplyInsets(insets) }
    }

    private fun onApplyInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
        this.insets = insets
        return WindowInsetsCompat.CONSUMED
    }

    private fun notifyTopBarsUpdate(isStatusTextLight: Boolean?, isToolsTextLight: Boolean?) {
        onTopBarsUpdate?.invoke(isStatusTextLight, isToolsTextLight)
    }

    override fun getBehavior(): CoordinatorLayout.Behavior<*> {
        // Each call builds a fresh ZoomBehavior wired to notifyTopBarsUpdate, so its top-bar
        // results reach onTopBarsUpdate.
        return ZoomBehavior().also { it.topBarsUpdate = ::notifyTopBarsUpdate }
    }

    fun setLivePlayerProvider(provider: () -> LivePlayer) {
        livePlayerProvider = provider
    }

    /**
     * The lateinit children are looked up only here, so they stay unset unless this view itself
     * was inflated from XML; updateWatermarkVisibility checks for that case.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        staticImageView = findViewById(R.id.staticImageView)
        motionPhotoImageView = findViewById(R.id.motionPhotoImageView)

        watermarkImageView = findViewById(R.id.watermark)
    }

    /**
     * Null until an image callback reports a size; drives watermark visibility, watermark
     * measurement and ZoomBehavior's layout pass.
     */
    private var imageSize: Size? = null

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs after FrameLayout has placed the children, so it replaces the watermark's default
        // position.
        ifValidSize(imageSize) {
            layoutWatermark(right, left, bottom, top, it)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Runs after super so measuredWidth and measuredHeight are known, then re-measures the
        // watermark with an exact height.
        ifValidSize(imageSize) {
            measureWatermark(widthMeasureSpec, it)
        }
    }

    /**
     * A null uri only clears the static drawable; imageSize, visibility and the motion child keep
     * their previous state.
     */
    fun setImageURI(scope: CoroutineScope, imageUri: Uri?, isMotionPhoto: Boolean) {
        if (imageUri == null) {
            staticImageView.setImageDrawable(null)
            return
        }
        val livePlayer = livePlayerProvider?.invoke()
        // For example, isMotionPhoto true with no provider shows the static view and loads the uri
        // as a still image.
        motionPhotoImageView.isVisible = isMotionPhoto && livePlayer != null
        staticImageView.isVisible = !motionPhotoImageView.isVisible
        if (!isMotionPhoto || livePlayer == null) {
            staticImageView.loadImage(imageUri.toString(), ::onStaticImageLoaded)
            return
        }
        // Fresh layers are bound on every motion-photo call.
        val layers = MotionPhotoLayers(context)
        val motionImageView = layers.imageSource as? ImageView
        motionImageView?.scaleType = ImageView.ScaleType.FIT_CENTER
        motionPhotoImageView.bindProvider(layers)
        // This listener removes itself on the first prepare, so onLivePlayerReady starts playback
        // once per preparation.
        livePlayer.addListener(object : PlaybackCallback {
            override fun onComplete() {
            }

            override fun onError(errorCode: Int) {
            }

            override fun onPrepared() {
                livePlayer.removeListener(this)
                onLivePlayerReady(livePlayer)
            }
        })
        // This listener stays registered, so every completion dispatches the video-disappear
        // event.
        livePlayer.addListener(object : PlaybackCallback {
            override fun onComplete() = onVideoDisappear()

            override fun onError(errorCode: Int) {
            }

            override fun onPrepared() {
            }
        })
        // setDataSource and prepare run on IO, while the player hand-off and requestLayout switch
        // to Main because they touch views. A failure is only logged, leaving the cover image
        // shown and video.player unset.
        scope.launch(Dispatchers.IO) {
            try {
                livePlayer.setDataSource(context, imageUri)
                livePlayer.prepare()
                withContext(Dispatchers.Main) {
                    motionPhotoImageView.video?.player = livePlayer
                    motionPhotoImageView.video?.view?.requestLayout()
                }
            } catch (e: Exception) {
                CommunityLog.e("LiveVideo", "setDataSource error", e)
            }
        }
        (motionPhotoImageView.image as? ImageView)?.loadImage(imageUri.toString(), ::onMotionImageLoaded)
    }

    /**
     * Records the cover frame's intrinsic size, which then gates the watermark.
     */
    private fun onMotionImageLoaded(drawable: Drawable) {
        updateImageSize(Size(drawable.intrinsicWidth, drawable.intrinsicHeight))
        CommunityLog.d("WatermarkImageView", "Load image finished, size = $imageSize")
    }

    private fun onStaticImageLoaded(drawable: Drawable) {
        updateImageSize(Size(drawable.intrinsicWidth, drawable.intrinsicHeight))
        CommunityLog.d("WatermarkImageView", "Load image finished, size = $imageSize")
    }

    private fun onLivePlayerReady(livePlayer: LivePlayer) {
        motionPhotoImageView.dispatchEvent(PhotoDisappearEvent.COVER_DISAPPEAR_START)
        livePlayer.play()
    }

    private fun onVideoDisappear() {
        motionPhotoImageView.dispatchEvent(PhotoDisappearEvent.VIDEO_DISAPPEAR_START)
    }

    /**
     * Only a changed size re-evaluates visibility, so a repeated load of the same dimensions does
     * not request another layout.
     */
    private fun updateImageSize(size: Size?) {
        val old = imageSize
        imageSize = size
        if (old != imageSize) {
            updateWatermarkVisibility()
        }
    }

    /**
     * Centres the watermark horizontally in the padded area and offsets it vertically. With
     * viewHeight 2000, scale 1000, watermark height 100 and offsetRatio 0.5: imageHeight = 1000,
     * (1000 - 100) / 2 = 450, plus 500 gives t = paddingTop + 950.
     */
    private fun layoutWatermark(
        right: Int,
        left: Int,
        bottom: Int,
        top: Int,
        loadingImageSize: Size
    ) {
        // Without a watermark, the child keeps the position FrameLayout gave it.
        val watermark = watermark ?: return
        val horizontalPaddings = paddingStart + paddingEnd
        val verticalPaddings = paddingTop + paddingBottom
        val viewWidth = right - left - horizontalPaddings
        val viewHeight = bottom - top - verticalPaddings
        val scale = computeFitScale(viewWidth, viewHeight, loadingImageSize)
        val l = paddingStart + (viewWidth - watermarkImageView.measuredWidth) / 2
        val r = l + watermarkImageView.measuredWidth
        val imageHeight = viewHeight - scale
        val t = paddingTop + ((imageHeight - watermarkImageView.measuredHeight) / 2f + watermark.offsetRatio * scale).toInt()
        val b = t + watermarkImageView.measuredHeight
        watermarkImageView.layout(l, t, r, b)
    }

    /**
     * Width follows the watermark's layout params against this view's padding and margins; height
     * is forced to watermarkHeight. For example, a 4000x3000 image with scale 900 gives imageWidth
     * = 4000 * 900 / 3000 = 1200.
     */
    private fun measureWatermark(
        widthMeasureSpec: Int,
        imageSize: Size
    ) {
        val watermark = watermark ?: return
        val scale = computeFitScale(
            measuredWidth - paddingStart - paddingEnd,
            measuredHeight - paddingTop - paddingBottom,
            imageSize
        )
        val imageWidth = imageSize.width * scale / imageSize.height
        val measuredHeight = watermarkHeight(watermark, imageWidth, scale)
        val lp = watermarkImageView.layoutParams as MarginLayoutParams
        val measuredWidth = getChildMeasureSpec(
            widthMeasureSpec,
            paddingStart + paddingEnd + lp.leftMargin + lp.rightMargin,
            lp.width
        )
        watermarkImageView.measure(
            measuredWidth,
            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        )
    }

    /**
     * A ZoomBehavior declared in XML is created without a callback; this wires it once and never
     * replaces a callback already set.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        val cParams = params as? CoordinatorLayout.LayoutParams ?: return
        (cParams.behavior as? ZoomBehavior)?.let { behavior ->
            behavior.topBarsUpdate ?: run {
                behavior.topBarsUpdate = ::notifyTopBarsUpdate
            }
        }
    }

    /**
     * Visibility is re-evaluated before the image loads, so the watermark appears only once
     * imageSize is also valid.
     */
    fun setWatermark(watermark: Watermark) {
        this.watermark = watermark
        updateWatermarkVisibility()
        watermarkImageView.loadImageSource(watermark.image)
    }

    /**
     * Does nothing until setImageURI has attached a prepared player on Main. A running video
     * restarts via replay; otherwise playback starts.
     */
    fun playMotionPhoto() {
        val player = motionPhotoImageView.video?.player ?: return
        motionPhotoImageView.dispatchEvent(PhotoDisappearEvent.COVER_DISAPPEAR_START)
        if (player.isPlaying()) {
            player.replay()
            return
        }
        player.play()
    }

    /**
     * Dispatches the video-disappear event before pausing, mirroring the cover event sent in
     * playMotionPhoto.
     */
    fun pauseMotionPhoto() {
        val player = motionPhotoImageView.video?.player ?: return
        motionPhotoImageView.dispatchEvent(PhotoDisappearEvent.VIDEO_DISAPPEAR_START)
        player.pause()
    }

    /**
     * Runs from setWatermark and updateImageSize, and requests layout only when the watermark ends
     * up visible, so onMeasure and onLayout can size and place it.
     */
    private fun updateWatermarkVisibility() {
        // 视图尚未加载完成时不处理
        if (!::watermarkImageView.isInitialized) return
        // Both a watermark and a valid image size are required.
        val visible = watermark != null && isValid(imageSize)
        watermarkImageView.isVisible = visible
        if (watermarkImageView.isVisible) {
            requestLayout()
        }
    }

    /**
     * statusBarHeight comes from insets and toolbarHeight from the AppBarLayout.
     * updateLayoutForImage derives zoomRatio and translationDistance from them, and
     * applyScrollProgress applies both using the sheet's slide progress.
     */
    class ZoomBehavior : CoordinatorLayout.Behavior<WatermarkImageView> {

        companion object BottomSheetMatcher {
            /**
             * A view counts as a bottom sheet only if its CoordinatorLayout params carry a
             * BottomSheetBehavior.
             */
            private fun View.isBottomSheetView(): Boolean {
                val params = layoutParams as? CoordinatorLayout.LayoutParams ?: return false
                return params.behavior is BottomSheetBehavior<*>
            }
        }

        /**
         * Both heights stay 0 until insets arrive and a layout pass finds an AppBarLayout.
         */
        private var statusBarHeight = 0
        private var toolbarHeight = 0
        private var zoomRatio = 0f
        private var translationDistance = 0f

        private var isLightStatusBar: Boolean? = null
        private var isLightToolBar: Boolean? = null
        /**
         * The last reported pair; it starts null, so the first setTopBarsState call with a pair
         * always reports.
         */
        private var topBarsState: Pair<Boolean?, Boolean?>? = null
        /**
         * At 0, any positive progress forces both flags to false.
         */
        private var progressThreshold = 0f // 阈值控制变量
        var topBarsUpdate: ((Boolean?, Boolean?) -> Unit)? = null

        constructor()

        constructor(
            context: Context, attrs: AttributeSet?
        ) : super(context, attrs)

        override fun layoutDependsOn(
            parent: CoordinatorLayout, child: WatermarkImageView, dependency: View
        ): Boolean = dependency.isBottomSheetView() || dependency is AppBarLayout

        override fun onApplyWindowInsets(
            coordinatorLayout: CoordinatorLayout, child: WatermarkImageView, insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            // The insets are passed on unchanged after the top status-bar inset is recorded.
            statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            CommunityLog.d("ZoomBehavior", "statusBarHeight = $statusBarHeight")
            return super.onApplyWindowInsets(coordinatorLayout, child, insets)
        }

        override fun onDependentViewChanged(
            parent: CoordinatorLayout, child: WatermarkImageView, dependency: View
        ): Boolean {
            if (dependency.isBottomSheetView()) {
                onBottomSheetSlide(dependency, child)
            }
            // Returning false reports no change to the child's size or position; only translation
            // and scale are modified.
            return false
        }

        override fun onDependentViewRemoved(
            parent: CoordinatorLayout, child: WatermarkImageView, dependency: View
        ) {
            if (dependency is AppBarLayout) {
                // The next layout pass then computes safe height and translation with no toolbar.
                toolbarHeight = 0
                CommunityLog.d("ZoomBehavior", "toolbarHeight = $toolbarHeight")
            }
        }

        override fun onLayoutChild(
            parent: CoordinatorLayout, child: WatermarkImageView, layoutDirection: Int
        ): Boolean {
            val handled = super.onLayoutChild(parent, child, layoutDirection)
            // Re-read on every layout, so a resized app bar is picked up before
            // updateLayoutForImage runs.
            parent.getDependencies(child).firstOrNull { it is AppBarLayout }?.let {
                toolbarHeight = it.height
            }
            CommunityLog.d("ZoomBehavior", "appbarHeight = $toolbarHeight")
            ifValidSize(child.imageSize) { imageSize ->
                updateLayoutForImage(parent, child, imageSize)
            }
            return handled
        }

        private fun onBottomSheetSlide(bottomSheet: View, child: WatermarkImageView) {
            // Example: child height 2000, sheet height 600, sheet top 1400 gives (2000 - 1400) /
            // 600 = 1; a sheet top of 2000 gives 0.
            val progress = (child.height - bottomSheet.top) / bottomSheet.height.toFloat()
            applyScrollProgress(child, progress)
        }

        private fun updateLayoutForImage(
            parent: CoordinatorLayout, child: WatermarkImageView, imageSize: Size
        ) {
            // Example of safeHeight: child 2000, sheet 600, toolbar 150, status bar 80 gives 2000
            // - 600 - 150 = 1250, the larger bar height being subtracted.
            val bottomSheet = parent.getDependencies(child).firstOrNull { it.isBottomSheetView() }
            val imageScale = computeFitScale(child.width, child.height, imageSize)
            val safeHeight = child.height - (bottomSheet?.height ?: 0) - toolbarHeight.coerceAtLeast(statusBarHeight)
            val safeImageScale = computeFitScale(child.width, safeHeight, imageSize)

            // 根据宽高比例判断是否overlay
            val isOverlay = child.height - imageScale < toolbarHeight + statusBarHeight &&
                imageSize.width * imageScale / imageSize.height > child.width * 0.9f
            // Sampling runs on the lifecycle scope, so the reset at the end of this method uses
            // the previous flags; new ones take effect on the next applyScrollProgress.
            if (isOverlay) {
                parent.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    updateTopBarsColor(child)
                }
            }

            // For example, a safe scale of 700 against a full scale of 1000 gives zoomRatio 0.7.
            zoomRatio = safeImageScale.toFloat() / imageScale
            // With toolbar 150 and sheet 600 this is (150 - 600) / 2 = -225, shifting the view up.
            translationDistance =
                (toolbarHeight.coerceAtLeast(statusBarHeight) - (bottomSheet?.height ?: 0)) / 2f

            // Progress 1 applies the full zoomRatio and translationDistance.
            applyScrollProgress(child, 1f) // 重置初始状态
        }

        private fun applyScrollProgress(child: WatermarkImageView, progress: Float) {
            // Below or at the threshold, the sampled flags are used; above it, dark text is
            // forced.
            val topBarsPair = if(progress > progressThreshold) false to false else isLightStatusBar to isLightToolBar
            setTopBarsState(topBarsPair)
            child.translationY = translationDistance * progress
            // Interpolates from 1 at progress 0 to zoomRatio at 1; with zoomRatio 0.7 and progress
            // 0.5 the scale is 0.85.
            val scale = 1f - (1f - zoomRatio) * progress
            child.scaleY = scale
            child.scaleX = scale
        }

        /**
         * Capture and sampling run on IO; each flag falls back to null independently when its
         * sampling throws.
         */
        private suspend fun updateTopBarsColor(child: WatermarkImageView) {
            withContext(Dispatchers.IO) {
                val screenshot = child.captureBitmap()
                isLightStatusBar = try {
                    screenshot.getIsLightStatusBar()
                } catch (e: Exception) {
                    null
                }
                isLightToolBar = try {
                    screenshot.getIsLightToolBar()
                } catch (e: Exception) {
                    null
                }
            }
        }

        private suspend fun Bitmap.getIsLightStatusBar(): Boolean? = withContext(Dispatchers.IO) {
            // Without a known status-bar inset there is no strip to sample, so the result is
            // undetermined.
            if (statusBarHeight <= 0) return@withContext null
            val dominantColor = ColorPalette.from(this@getIsLightStatusBar)
                .builder()
                .region(0, 0, width, statusBarHeight)
                .generate()
                .isLightStatusBarBg()
            dominantColor
        }

        private suspend fun Bitmap.getIsLightToolBar(): Boolean? = withContext(Dispatchers.IO) {
            // Null unless the toolbar is taller than the status bar, leaving a strip below the
            // status bar to sample.
            if (toolbarHeight <= statusBarHeight || toolbarHeight <= 0) return@withContext null
            val dominantColor = ColorPalette.from(this@getIsLightToolBar)
                .builder()
                .region(0, statusBarHeight, width, toolbarHeight)
                .generate()
                .isLightStatusBarBg()
            dominantColor
        }

        /**
         * The fallback is black when no dominant colour is found, whose luminance is not above
         * 0.69, so the result is dark.
         */
        private fun ColorPalette.isLightStatusBarBg(): Boolean {
            val dominantColor = getDominantColor(Color.BLACK)
            return ToolbarStyler.luminance(dominantColor) > 0.69f
        }

        /**
         * Compares by Pair equality, so callers are told only when either flag changes.
         */
        private fun setTopBarsState(newValue: Pair<Boolean?, Boolean?>?) {
            if (topBarsState != newValue) {
                topBarsUpdate?.invoke(newValue?.first, newValue?.second)
            }
            topBarsState = newValue
        }
    }


    companion object {
        /**
         * Inflated in init with this view as the attached root.
         */
        private val layoutId = R.layout.layout_image_and_watermark
    }
}
